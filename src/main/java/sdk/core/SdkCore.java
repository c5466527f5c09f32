/*
 * Static store for SDK state backed by SharedPreferences: string and int values, the order list,
 * the account JSON and the map of plugins built by reflection. initPrefs must run first, or saves
 * are logged and dropped and reads return null or 0. initPluginMap must run before initPlugin or
 * notifyActivityInit, and loadOrders before any order lookup. Orders are written as one JSON array
 * under pay_order_id_manager after each change, and the account JSON is cached under its own key
 * after its first load from an asset.
 */
package sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.util.Log;

import app.ads.AdManager;
import app.model.OrderItem;
import app.model.PriceItemJson;
import sdk.ad.base.AddictionPlugin;
import sdk.ad.base.AdBase;
import sdk.api.PluginRegistry;
import sdk.api.SdkHolder;
import sdk.plugin.ExtraPlugin;
import sdk.util.AppUtil;
import sdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDKCore，提供了基础服务的处理，如订单管理，数据保存等等。
 */
public class SdkCore {

    // 公用偏好数据
    public static SharedPreferences     prefs;
    /**
     * Reassigned on each saveString call.
     */
    public static SharedPreferences.Editor editor;
    public static ArrayList<OrderItem>  orders;         // 订单列表
    public static JSONObject            account;        // 账号配置
    public static Map<String, AdBase>   plugins;

    /**
     * 查找订单
     */
    public static OrderItem findPendingOrder(int payId) {
        // Searches from the newest order backwards, so with several state-0 orders for one payId,
        // the last one added is returned; orders set to 1 by markDelivered never match.
        for (int i = orders.size(); --i >= 0;) {
            OrderItem item = orders.get(i);
            if (payId == item.payId && item.state == 0) { // 找到订单
                return item;
            }
        }
        return null;
    }

    /**
     * 加载订单
     */
    public static void loadOrders() {
        orders = new ArrayList<OrderItem>();
        // A missing key leaves the list empty; a stored value that is not a JSON array is logged
        // and also leaves it empty.
        String arrData = SdkCore.getString("pay_order_id_manager");
        Logger.info("初始化时，请求订单数据，输出订单数据：" + arrData);
        if (arrData != null) {
            try {
                JSONArray jsonArray = new JSONArray(arrData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        // Each entry goes back through addOrder, which rewrites the stored array
                        // after every entry and drops orders whose payId has no price item; an
                        // entry missing a field is skipped alone.
                        SdkCore.addOrder(jsonObj.getString("orderId"), jsonObj.getInt("payid"), jsonObj.getInt("state"), jsonObj.getString("time"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                Log.e("KengSDK", "Error:Pay order ArrData data is error, ArrData value is '" + arrData + "'");
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化插件
     */
    public static void initPlugin(String className) {
        if (className == null) {
            return;
        }
        Logger.info("开始初始化SDKapplication初始化：" + className);
        AdBase instance = null;
        try {
            Class<?> pluginClass = Class.forName(className);
            Constructor<?>[] constructors = pluginClass.getConstructors();
            try {
                // The first public constructor returned is called with no arguments; a failure
                // leaves instance null, and nothing is stored.
                instance = (AdBase) constructors[0].newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.info("SDKapplication初始化类不存在：" + className);
        }

        // 初始化成功
        if (instance != null) {
            // plugins must already exist from initPluginMap; a class loaded twice replaces the
            // earlier instance under its name.
            plugins.put(className, instance);
            instance.onInit(AdManager.getGlobalCallback());
        }
        
        // 注册扩展插件
        if (instance != null && instance instanceof ExtraPlugin) {
            PluginRegistry.getInstance().plugins.add((ExtraPlugin)instance);
        }
        
    }

    /**
     * 加载全局账号
     */
    public static void loadAccount() {
        // The asset is read only while no account is cached; once saved, later calls parse the
        // cached string instead.
        if (getString("keng_account") == null) {
            AssetManager assetManager = AppUtil.context.getAssets();
            InputStream in = null;
            String[] files = null;
            boolean fileExists = false;
            try {
                // The asset list is scanned first, so a missing file is skipped here rather than
                // failing inside open.
                files = assetManager.list("");
                for (int i = 0; i < files.length; i++) {
                    if (files[i].equals("kengaccount.config")) {
                        fileExists = true;
                        break;
                    }
                }
                if (fileExists) {
                    in = AppUtil.context.getResources().getAssets().open("kengaccount.config");
                    int length = in.available();

                    byte[] buffer = new byte[length];
                    in.read(buffer);
                    in.close();
                    String result = new String(buffer, "utf-8");
                    account = new JSONObject(result);
                    // The text is cached only after it parses as JSON, since a JSONException skips
                    // this line.
                    SdkCore.saveString("keng_account", result);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                account = new JSONObject(SdkCore.getString("keng_account"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加订单
     */
    public static void addOrder(String orderId, int payId, int state, String time) {
        // Orders are recorded only for a payId that has a price item; name, description and price
        // are copied from it.
        PriceItemJson item = SdkHolder.instance.priceItems.findPriceItem(payId);
        if (item == null) {
            Logger.error("计费点信息获取失败，无法获取订单信息!");
            return;
        }
        try {
            OrderItem order = new OrderItem(orderId, payId, item.getString("name"), item.getString("description"), item.getPrice(), state, time);
            orders.add(order);
            saveOrders();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("订单存储存在异常，抛出异常：" + e.getMessage());
        }
    }

    /**
     * 通知防沉迷插件Activity初始化
     */
    public static void notifyActivityInit(Activity activity) {
        Iterator<String> it = plugins.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            AdBase plugin = plugins.get(key);
            // Only plugins implementing AddictionPlugin get the activity, in the HashMap's
            // iteration order.
            if (plugin instanceof AddictionPlugin) {
                ((AddictionPlugin) plugin).onAddictionApplictionInit(activity);
            }
        }
    }

    public static void initPrefs(Context context) {
        // The preferences are private to the app and named after its package.
        SdkCore.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 标记订单成功
     */
    public static void markDelivered(String customerBillNo) {
        OrderItem order = SdkCore.findOrderById(customerBillNo);
        if (order != null) {
            // State 1 marks delivery, and the order stays in the list; an unknown bill number
            // changes nothing but is still logged as delivered.
            order.state = 1;
            SdkCore.saveOrders();
        }
        Log.i("KengSDK", customerBillNo + "已成功发货！");
    }

    /**
     * 设置用户年龄
     */
    public static void setUserAge(String accountId, int age) {
        Logger.info("addictionAge");
        // The age is written into the entry object held inside account, so serialising account
        // saves it.
        JSONObject json = SdkCore.findAccountItem(accountId);
        if (json == null) {
            return;
        }
        try {
            json.put("age", age);
            SdkCore.saveString("keng_account", account.toString());
            Logger.debug("用户注册年龄：" + age);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存字符串
     */
    public static void saveString(String key, String value) {
        if (prefs == null) {
            Logger.info("异常保存：" + key + "(" + value + ")");
            return;
        }
        // Values are logged only when the stored debug key is the string "true".
        if (SdkCore.getString("debug") != null && SdkCore.getString("debug").equals("true")) {
            Logger.info("ShareData " + key + "=" + value);
        }
        editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(String customerBillNo) {
        OrderItem order = SdkCore.findOrderById(customerBillNo);
        if (order != null) {
            // Unlike markDelivered, this removes the order from the list, so state 2 is never
            // saved; it only marks the detached object.
            order.state = 2;
            orders.remove(order);
            SdkCore.saveOrders();
        }
        Log.i("KengSDK", customerBillNo + "无效订单！");
    }

    /**
     * 保存整形数据
     */
    public static void saveInt(String key, int value) {
        SdkCore.saveString(key, String.valueOf(value));
    }

    /**
     * 获取整形数据
     */
    public static int getInt(String key) {
        if (prefs == null) {
            return 0;
        }
        String strValue = prefs.getString(key, null);
        // A missing key gives 0, while a stored value that is not an integer makes Integer.valueOf
        // throw NumberFormatException.
        return strValue == null ? 0 : Integer.valueOf(strValue);
    }

    /**
     * 初始化插件哈希
     */
    public static void initPluginMap() {
        plugins = new HashMap<String, AdBase>();
    }

    /**
     * 查找订单
     */
    public static OrderItem findOrderById(String customerBillNo) {
        // Returns the first match, counting from the oldest order; customerBillNo must not be
        // null, since equals is called on it.
        for (OrderItem order : orders) {
            if (customerBillNo.equals(order.orderId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * 保存订单
     */
    public static void saveOrders() {
        Logger.info("输出当前订单：" + orders);

        JSONArray arr = new JSONArray();
        for (OrderItem order : orders) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("orderId", order.orderId);
                // Stored under lowercase payid, the same key loadOrders reads back.
                obj.put("payid", order.payId);
                obj.put("state", order.state);
                obj.put("time", order.time);

                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The whole list replaces the stored value on every save.
        SdkCore.saveString("pay_order_id_manager", arr.toString());
    }

    /**
     * 获取字符串
     */
    public static String getString(String key) {
        if (prefs == null) {
            return null;
        }
        return prefs.getString(key, null);
    }

    /**
     * 查找用户账号
     */
    public static JSONObject findAccountItem(String accountId) {
        if (account == null) {
            return null;
        }
        try {
            // The account JSON needs a data array of objects with a name field; the first entry
            // whose name equals accountId is returned, and a missing field ends the search with
            // null.
            JSONArray data = account.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject json = data.getJSONObject(i);
                if (accountId.equals(json.getString("name"))) {
                    return json;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
