/*
 * Receives cell location changes and takes the area code from GSM locations or the network id from
 * CDMA ones. It stores the value in currentLac and posts a LacChangeTask to the main handler,
 * which reads and updates the timestamp and reported-code fields kept here.
 */
package app.push;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

public final class CellLocationListener extends PhoneStateListener {
    public long lastCheckMillis = 0;
    public long lastReportMillis = 0;
    public int reportedLac = 0;
    public int currentLac = 0;

    public CellLocationListener() {
    }

    @Override
    public final void onCellLocationChanged(CellLocation cellLocation) {
        try {
            int lac;
            // Compares exact classes, so a subclass of either location type falls through to the
            // early return.
            if (cellLocation.getClass().equals(GsmCellLocation.class)) {
                lac = ((GsmCellLocation) cellLocation).getLac();
            } else if (cellLocation.getClass().equals(CdmaCellLocation.class)) {
                lac = ((CdmaCellLocation) cellLocation).getNetworkId();
            } else {
                return;
            }
            this.currentLac = lac;
            try {
                MainHandler.handler.post(new LacChangeTask(this));
            } catch (Throwable e) {
                CrashLogger.postThrowable(e);
            }

        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }
    }


}
