package traffic;

import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;

/**
 * Describes the device the traffic figures come from and whether it counts traffic per app.
 */
public class DeviceIdentifier {

    public DeviceIdentifier() {
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Per-uid counters are unsupported when the kernel reports UNSUPPORTED for this app's own uid.
     */
    public boolean isPerAppTrafficSupported() {
        int uid = Process.myUid();
        return TrafficStats.getUidRxBytes(uid) != TrafficStats.UNSUPPORTED
                && TrafficStats.getUidTxBytes(uid) != TrafficStats.UNSUPPORTED;
    }
}
