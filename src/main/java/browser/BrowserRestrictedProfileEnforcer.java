package browser;

import android.content.ComponentName;
import android.content.Context;

import app.settings.WhitelabelManager;
import device.DeviceInfo;

/**
 * Holds what a restricted profile needs to keep the brand's safe browser as the device's browser:
 * the device-admin component, the safe browser's package and the device's identity.
 */
public class BrowserRestrictedProfileEnforcer {
    private final Context context;
    private final ComponentName adminComponentName;
    private final WhitelabelManager whitelabelManager;
    private final DeviceInfo deviceInfo;

    public BrowserRestrictedProfileEnforcer(Context context, ComponentName adminComponentName,
                                            WhitelabelManager whitelabelManager, DeviceInfo deviceInfo) {
        this.context = context;
        this.adminComponentName = adminComponentName;
        this.whitelabelManager = whitelabelManager;
        this.deviceInfo = deviceInfo;
    }
}
