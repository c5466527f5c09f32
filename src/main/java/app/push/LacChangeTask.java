/*
 * Runs on the main handler after a cell change and sends an env/lacChange event only when the
 * current code differs from the reported one and is above 1, then stores the report time and code;
 * a change seen 100 s after the last report is skipped.
 */
package app.push;

public class LacChangeTask implements Runnable {
    public final CellLocationListener listener;

    public LacChangeTask(CellLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The time is taken once, so the interval test and the stored report time use the same
            // value.
            this.listener.lastCheckMillis = System.currentTimeMillis();
            // Report a changed location area at most once every three minutes
            if (this.listener.currentLac != this.listener.reportedLac && this.listener.currentLac > 1 && this.listener.lastCheckMillis - this.listener.lastReportMillis > 180000) {
                SdkEvent event = new SdkEvent();
                event.service = Config.instance;
                event.domain = "env";
                event.action = "lacChange";
                event.data.put("lac", this.listener.currentLac);
                Analytics.getInstance().trackEvent(event);
                this.listener.lastReportMillis = this.listener.lastCheckMillis;
                this.listener.reportedLac = this.listener.currentLac;
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }
}
