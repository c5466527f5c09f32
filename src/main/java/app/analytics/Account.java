/*
 * Keeps the player's account profile (id, type, name, level, age, gender, game server) and a
 * running play-time counter, stored in a SharedPreferences file named from the MD5 hex of the
 * account id. setAccount resolves the shared currentAccount: on first use it loads the last saved
 * id from "TDpref_game", then adopts, keeps or switches accounts and tells the TrackingSdk
 * backend. The setters change a field, persist it through saveAccountPrefs and forward the change
 * to the backend. Play time is gameDuration as of the gameChanged timestamp, and level-up and
 * mission durations are differences between elapsedDuration and snapshots stored in the account
 * file.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.common.PrefsHelper;
import app.push.Config;
import app.push.CoreBridge;
import app.push.CryptoUtils;
import app.push.Logger;
import app.push.SessionTracker;
import app.push.TrackingSdk;
import app.common.text.format.MessageFormatter;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Cloneable so setGameServer can give the backend a shallow copy; the copy shares the same
 * gameDuration AtomicLong.
 */
public final class Account implements Cloneable {

  /**
   * Wraps the cloned account that setGameServer passes to the backend's onLogin.
   */
  public static class AccountHolder {
    public Account account;
  }

  public enum AccountType {
    /**
     * Codes are not contiguous: WEIXIN is 6 and TYPE1 starts at 11.
     */
    ANONYMOUS(0), REGISTERED(1), SINA_WEIBO(2), QQ(3), QQ_WEIBO(4), ND91(5), WEIXIN(6), TYPE1(11),
    TYPE2(12), TYPE3(13), TYPE4(14), TYPE5(15), TYPE6(16), TYPE7(17), TYPE8(18), TYPE9(19),
    TYPE10(20);

    public final int code;

    AccountType(int code) {
      this.code = code;
    }
  }

  public enum Gender {
    UNKNOW(0), MALE(1), FEMALE(2);

    public final int code;

    Gender(int code) {
      this.code = code;
    }
  }

  /**
   * Accumulated play time in milliseconds as of gameChanged; it is only replaced through
   * compare-and-set loops.
   */
  public AtomicLong gameDuration;

  public String gameServer;

  public String accountName;

  public Gender gender;

  public String accountId;

  public int userLevel;

  public Account() {
    super();
    gameServer = "";
    accountType = AccountType.ANONYMOUS;
    accountName = "";
    accountId = "";
    gender = Gender.UNKNOW;
    gameDuration = new AtomicLong();
  }

  public AccountType accountType;

  public int age;

  /**
   * The active account, shared by every caller; it is created lazily in setAccount under the
   * Account.class lock.
   */
  public static Account currentAccount = null;

  /**
   * Wall-clock milliseconds when gameDuration was last synced; elapsedDuration counts new time
   * from here.
   */
  public long gameChanged;

  /**
   * Builds an account for the given id and server and fills in the stored profile and play time
   * from that id's preferences file.
   */
  public static Account createAccount(Context context, String accountId, String gameServer) {
    SharedPreferences preferences = getPreferences(context, accountId);
    Account account = new Account();
    account.accountId = accountId;
    account.gameServer = gameServer;
    if (preferences != null) {
      // valueOf throws IllegalArgumentException if the stored name matches no constant.
      account.accountType = AccountType.valueOf(preferences.getString("accountType", AccountType.ANONYMOUS.name()));
      account.accountName = preferences.getString("accountName", "");
      account.userLevel = preferences.getInt("userLevel", 0);
      account.age = preferences.getInt("age", 0);
      account.gender = Gender.valueOf(preferences.getString("gender", Gender.UNKNOW.name()));
      long savedDuration = preferences.getLong("game_duration", 0L);
      long current;
      do {
        current = account.gameDuration.get();
      } while (!account.gameDuration.compareAndSet(current, savedDuration));
      // Stamped after loading, so time before the load is not counted a second time by
      // elapsedDuration.
      account.gameChanged = System.currentTimeMillis();
    }

    return account;
  }

  // Reads a stored value; a missing context or a failure yields the default.
  private static String getString(Context context, String file, String key, String defValue) {
    String value = defValue;
    if (context != null) {
      try {
        value = PrefsHelper.getString(context, file, key, defValue);
      } catch (Throwable ignored) {
      }
    }
    return value;
  }

  // Stores a value; a missing context or a failure is ignored.
  private static void putString(Context context, String file, String key, String value) {
    if (context != null) {
      try {
        PrefsHelper.putString(context, file, key, value);
      } catch (Throwable ignored) {
      }
    }
  }

  /**
   * Returns null if the SDK is not initialized or the id is empty; otherwise returns the account
   * now current. It persists the account's profile and records the id as the last used one.
   */
  public static Account setAccount(String accountid) {
    if(!TrackingSdk.initialized){
      Logger.log("TDGAAccount.setAccount()#SDK not initialized. ", Log.ERROR);
      return null;
    }
    if (!TextUtils.isEmpty(accountid)) {
      Logger.log("TDGAAccount.setAccount()#accountid:" + accountid, Log.INFO);

      Account account;
      synchronized (Account.class) {
        // The accountLoaded flag makes the saved account load at most once, even if several
        // threads enter here.
        if (currentAccount == null && !CoreBridge.accountLoaded.get()) {
          String savedAccountId = getString(CoreBridge.context, "TDpref_game", "TDpref.accountid.key", "");
          currentAccount = createAccount(CoreBridge.context, savedAccountId, PrefsHelper.getGameKey(savedAccountId));
          CoreBridge.accountLoaded.set(true);
        }
      }

      // A loaded account with no id takes on the given id in place and is reported with
      // onAccountSync rather than as a login.
      if (TextUtils.isEmpty(currentAccount.accountId)) {
        account = currentAccount;
        account.accountId = accountid;
        try {
          PrefsHelper.initBackend(CoreBridge.context);
          ((TrackingSdk) PrefsHelper.backend).onAccountSync(account, Config.instance);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      } else if (accountid.equals(currentAccount.accountId)) {
        account = currentAccount;
      } else {
        // store the game duration of the previous account before switching
        String gameKey = PrefsHelper.getGameKey(accountid);
        account = createAccount(CoreBridge.context, accountid, gameKey);
        currentAccount.updateGameDuration();
        // The new account becomes current only after the old one's play time has been written to
        // its own file.
        currentAccount = account;
        try {
          PrefsHelper.initBackend(CoreBridge.context);
          ((TrackingSdk) PrefsHelper.backend).onAccountLogin(account, Config.instance);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }

      // No id was saved before, so this is the first account ever set: the id is stored and a
      // session is started. Later calls skip this step.
      if (getString(CoreBridge.context, "TDpref_game", "TDpref.accountid.key", "").length() == 0) {
        putString(CoreBridge.context, "TDpref_game", "TDpref.accountid.key", accountid);
        SessionTracker.startSession();
      }

      saveAccountPrefs(CoreBridge.context, account);

      // save the account id
      putString(CoreBridge.context, "TDpref_game", "TDpref.accountid.key", accountid);
      return account;
    } else {
      Logger.log("TDGAAccount.setAccount()#accountid is null, please check it.", Log.ERROR);
      return null;
    }
  }

  /**
   * Persists the profile and reports it with onAccountUpdate; backend failures are printed and
   * swallowed.
   */
  public final void saveAccount() {
    saveAccountPrefs(CoreBridge.context, this);

    try {
      PrefsHelper.initBackend(CoreBridge.context);
      ((TrackingSdk) PrefsHelper.backend).onAccountUpdate(this, Config.instance);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public final void saveGameKey() {
    // The key is the account id with a suffix appended, e.g. id "u1" gives
    // "u1TDpref.accountgame.key".
    putString(CoreBridge.context, "TDpref_game", accountId + "TDpref.accountgame.key", gameServer);
    saveAccountPrefs(CoreBridge.context, this);
  }

  /**
   * Empty or unchanged values are ignored. Setting a server for the first time (e.g. "" to "s1")
   * sends onAccountUpdateImmediate, and changing it (e.g. "s1" to "s2") sends onLogin with a
   * cloned snapshot.
   */
  public final void setGameServer(String newGameServer) {
    try{
      if (TextUtils.isEmpty(newGameServer) || newGameServer.equals(gameServer)) {
        return;
      }
      Logger.log("TDGAAccount.setGameServer()#gameServer:" + newGameServer, Log.INFO);
      if (TextUtils.isEmpty(gameServer)) {
        gameServer = newGameServer;
        saveGameKey();
        try {
          PrefsHelper.initBackend(CoreBridge.context);
          ((TrackingSdk) PrefsHelper.backend).onAccountUpdateImmediate(this, Config.instance);
          return;
        } catch (Throwable throwable) {
          throwable.printStackTrace();
          return;
        }
      }
      gameServer = newGameServer;
      try {
        saveGameKey();
        AccountHolder accountHolder = new AccountHolder();
        // A clone keeps later changes to this instance out of the reported snapshot, except for
        // the shared gameDuration.
        accountHolder.account = (Account) clone();
        PrefsHelper.initBackend(CoreBridge.context);
        ((TrackingSdk) PrefsHelper.backend).onLogin(accountHolder, Config.instance);
        return;
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
      
    }catch(Throwable e){
      e.printStackTrace();
    }
    
  }

  public final void setGender(Gender newGender) {
    if (newGender == null) {
      Logger.log("TDGAAccount.setGender() -> gender can't be null", Log.ERROR);
      return;
    } else {
      Logger.log("TDGAAccount.setGender()#setGender:" + newGender, Log.INFO);
      gender = newGender;
      saveAccount();
    }

    return;
  }

  /**
   * A null name is still assigned and saved; only the log line is skipped.
   */
  public final void setAccountName(String name) {
    if (name != null) {
      Logger.log("TDGAAccount.setAccountName()#setAccountName:" + name, Log.INFO);
    }

    accountName = name;
    saveAccount();
  }

  /**
   * Setting the current level again does nothing. Otherwise the level-up event carries the old and
   * new level, Mission.label and the play time since the previous level-up.
   */
  public final void setLevel(int level) {
    if (userLevel == level) {
      return;
    }
    Logger.log("TDGAAccount.setLevel()#setLevel:" + level, Log.INFO);

    int oldLevel = userLevel;
    userLevel = level;

    // Computed after the field change and before persisting; it also moves the stored
    // levelup_duration snapshot forward.
    long levelUpDuration = getLevelUpDuration();

    saveAccountPrefs(CoreBridge.context, this);

    String missionLabel = Mission.label;

    try {
      PrefsHelper.initBackend(CoreBridge.context);
      ((TrackingSdk) PrefsHelper.backend).onLevelUp(this, oldLevel, level, missionLabel, levelUpDuration, Config.instance);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  /**
   * Folds the time since gameChanged into gameDuration, writes it as "game_duration" and restarts
   * the clock. Example: gameDuration 5000, gameChanged 1000, now 4000 gives a stored 8000. Nothing
   * happens without a context.
   */
  public final void updateGameDuration() {
    // remnant of a stripped log call
    (new String[1])[0] = "TDGAAccount.updateGameDuration() called.";

    Context appContext = Analytics.getContext();

    if (appContext == null) {
      (new String[1])[0] = "TalkingDataGA.getContext() == null.";
      return;
    }

    long current;
    long updated;
    do {
      current = gameDuration.get();
      // Recomputed on each retry, so a concurrent update is not lost.
      updated = elapsedDuration();
    } while (!gameDuration.compareAndSet(current, updated));

    SharedPreferences.Editor editor = getPreferences(appContext, accountId).edit();
    editor.putLong("game_duration", gameDuration.get());
    editor.apply();

    // Reset only after saving, so the next elapsedDuration counts from this moment.
    gameChanged = System.currentTimeMillis();

    return;
  }

  public static SharedPreferences getPreferences(Context context, String accountid) {
    // One file per account id; the id is hashed before it becomes part of the file name.
    return context.getSharedPreferences((new StringBuilder()).append(CryptoUtils.md5Hex(accountid)).append("|account_file").toString(), Context.MODE_PRIVATE);
  }

  /**
   * Writes only the profile fields. game_duration, levelup_duration and mission keys are written
   * elsewhere, so saving never resets them.
   */
  public static void saveAccountPrefs(Context context, Account account) {
    SharedPreferences sharedpreferences = getPreferences(context, account.accountId);
    if (sharedpreferences != null) {
      SharedPreferences.Editor editor = sharedpreferences.edit();
      editor.putString("accountId", account.accountId);
      editor.putString("accountType", account.accountType.name());
      editor.putString("accountName", account.accountName);
      editor.putInt("userLevel", account.userLevel);
      editor.putInt("age", account.age);
      editor.putString("gender", account.gender.name());
      editor.apply();
    }
  }

  // Stored game duration plus the time since it was last updated.
  public final long elapsedDuration() {
    long curTime = System.currentTimeMillis();
    long duration = gameDuration.get();
    // If the clock has moved back before gameChanged, no time is added rather than a negative
    // amount.
    duration += (curTime > gameChanged) ? (curTime - gameChanged) : 0;
    return duration;
  }

  /**
   * Play time since the last level-up. Example: elapsed 90000 with a stored 60000 returns 30000
   * and stores 90000. It returns 0 and stores nothing when there is no context.
   */
  private long getLevelUpDuration(){
    (new String[1])[0] = "TDGAAccount.getLevelUpDuration() called.";
    
    long cur_duration = 0;
    Context appContext = Analytics.getContext();
    
    if (appContext == null) {
      (new String[1])[0] = "TalkingDataGA.getContext() == null.";
    }
    else {
      cur_duration = elapsedDuration();
      SharedPreferences sharedpreferences = getPreferences(appContext, accountId);
      long lastLevelUpDuration = sharedpreferences.getLong("levelup_duration", 0L);
      SharedPreferences.Editor editor = sharedpreferences.edit();
      editor.putLong("levelup_duration", cur_duration);
      editor.apply();
      cur_duration = cur_duration - lastLevelUpDuration;
    }
    
    return cur_duration;
  }
    
    /**
     * Stores the current elapsed play time under "mission_duration_" plus the id, so
     * getMissionDuration can subtract it later.
     */
    public final void setMissionStart(String missionId) {
      Context appContext = Analytics.getContext();

      if (appContext == null) {
        (new String[1])[0] = "TalkingDataGA.getContext() == null.";
        return;
      }

      long elapsed = elapsedDuration();

      SharedPreferences.Editor editor = getPreferences(appContext, accountId).edit();
      editor.putLong((new StringBuilder())
          .append("mission_duration_").append(missionId).toString(), elapsed);
      editor.apply();
    }

    /**
     * Returns the play time since setMissionStart for that id. If no start was stored, it returns
     * the whole elapsed time. It uses CoreBridge.context, not Analytics.getContext.
     */
    public final long getMissionDuration(String missionId) {
      (new String[1])[0] = MessageFormatter.concat("TDGAAccount.getMissionDuration() called. missionId=", missionId);

      if (CoreBridge.context == null) {
        (new String[1])[0] = "TalkingDataGA.getContext() == null.";
        return 0L;
      }

      return elapsedDuration() - getPreferences(CoreBridge.context, accountId).getLong((new StringBuilder())
              .append("mission_duration_").append(missionId).toString(), 0L);
    }

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      System.out.println("Cloning not allowed.");
      // If cloning fails, the same instance is returned, so the caller gets this account instead
      // of a copy.
      return this;
    }
  }

}
