/*
 * Mission state codes and the label that Account.setLevel sends with level-ups.
 */
package app.analytics;

public final class Mission {

  public enum MissionState {
    START(1), COMPLETED(2), FAILED(3);

    public final int code;

    MissionState(int code) {
      this.code = code;
    }
  }

  public static String label = "";
}
