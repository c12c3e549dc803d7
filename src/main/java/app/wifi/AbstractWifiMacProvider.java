/*
 * Reads the MAC address of the current Wi-Fi connection from the WifiManager system service to
 * implement the WiFiManager interface; subclasses inherit this lookup unchanged.
 */
package app.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.core2.AppLogger;
import com.jalvivex.core.hardware.wifi.WiFiManager;

public abstract class AbstractWifiMacProvider implements WiFiManager {
    private final Context context;
    private final AppLogger logger;

    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;

    public AbstractWifiMacProvider(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;

        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns null when the service is unavailable or there is no connection info, logging the
     * latter. Returns an empty string when the MAC itself is null; otherwise it strips the colons,
     * so six colon-separated hex pairs become twelve characters.
     */
    @Override
    public String getMacAddress() {
        if (wifiManager == null)
            return null;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            logger.logWarning("getNetworkMacAddress: No active wifi connection!");
            return null;
        }
        String mac = wifiInfo.getMacAddress();
        if (mac == null)
            return "";
        return mac.replaceAll(":", "");
    }
}
