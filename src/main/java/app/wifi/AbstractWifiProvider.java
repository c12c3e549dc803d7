/*
 * Abstract base that binds its subclasses to WiFiMapper and adds no members.
 */
package app.wifi;

import com.jalvivex.core.hardware.wifi.WiFiMapper;

public abstract class AbstractWifiProvider implements WiFiMapper {
}
