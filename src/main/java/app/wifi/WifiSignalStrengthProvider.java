package app.wifi;

import app.agent.PercentageCalculator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Provides the signal strength of the current WiFi connection as a percentage.
 * It uses the WifiManager system service to read the RSSI of the connection.
 */
public class WifiSignalStrengthProvider extends PercentageCalculator {
    private final WifiManager wifiManager;

    /**
     * Constructor for the WifiSignalStrengthProvider class.
     * @param context The context in which the WifiSignalStrengthProvider is being used.
     */
    public WifiSignalStrengthProvider(Context context) {
        // getSystemService may return null here, which is why getSignalLevel checks the field
        // before every use.
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Gets the RSSI value, in dBm, used as the lower bound of the percentage range.
     * @return The lower bound of the WiFi signal strength range.
     */
    @Override
    protected int getLowerBound() {
        return -51;
    }

    /**
     * Gets the RSSI value, in dBm, used as the upper bound of the percentage range.
     * @return The upper bound of the WiFi signal strength range.
     */
    @Override
    protected int getUpperBound() {
        return -132;
    }

    /**
     * Gets the current WiFi signal level as a percentage.
     * @return The current WiFi signal level as a percentage. If the WifiManager or the connection info is null, returns 0.
     */
    public int getSignalLevel() {
        // A missing service and missing connection info both give 0, so a 0 from this method does
        // not by itself mean an RSSI was read.
        if (this.wifiManager == null) {
            return 0;
        } else {
            // Connection info is fetched on every call, so the level follows the current
            // connection rather than a cached one.
            WifiInfo info = this.wifiManager.getConnectionInfo();

            if (info == null) {
                return 0;
            } else {
                return toPercentage(info.getRssi());
            }
        }
    }
}
