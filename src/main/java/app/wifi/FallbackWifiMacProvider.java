/*
 * A Wi-Fi MAC provider that inherits the base MAC lookup and also keeps the WiFiMapper passed to
 * its constructor.
 */
package app.wifi;

import android.content.Context;

import app.core2.AppLogger;
import com.jalvivex.core.hardware.wifi.WiFiMapper;

public class FallbackWifiMacProvider extends AbstractWifiMacProvider {
    private final WiFiMapper wifiProvider;

    public FallbackWifiMacProvider(Context context, AppLogger logger, WiFiMapper wifiMapper) {
        super(context, logger);

        wifiProvider = wifiMapper;
    }
}
