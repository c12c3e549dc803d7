/*
 * A WiFiMapper, through AbstractWifiProvider, that keeps the logger it is built with.
 */
package app.wifi;

import app.core2.AppLogger;

public class WifiLoggerAdapter extends AbstractWifiProvider {
    private final AppLogger logger;

    public WifiLoggerAdapter(AppLogger logger) {
        this.logger = logger;
    }
}
