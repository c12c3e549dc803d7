package app.appmanager;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.basic.BasicApplicationManager;
import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import device.DeviceInfo;

/**
 * Application manager for the LG platform: packages are enabled and disabled by hiding them
 * through the app's device administrator; removals and installs go through the system as on
 * devices without an MDM.
 */
public class ApplicationManagerForPlatform extends BasicApplicationManager {
    private final Context context;
    private final ComponentName adminComponentName;
    private final DevicePolicyController devicePolicyController;

    public ApplicationManagerForPlatform(AppLogger logger,
                                         ActivityManager activityManager,
                                         Context context,
                                         PackageManager packageManager,
                                         ComponentName adminComponentName,
                                         DevicePolicyController devicePolicyController,
                                         DeviceInfo deviceInfo) {
        super(logger, activityManager, context, packageManager, null, null, null, deviceInfo);
        this.context = context;
        this.adminComponentName = adminComponentName;
        this.devicePolicyController = devicePolicyController;
    }

    /**
     * Enables the package (shows it again). False without an active administrator.
     */
    @Override
    public boolean isLocked(String packageName) {
        return setHidden(packageName, false);
    }

    /**
     * Disables the package (hides it). False without an active administrator.
     */
    @Override
    public boolean isHidden(String packageName) {
        return setHidden(packageName, true);
    }

    private boolean setHidden(String packageName, boolean hidden) {
        if (!devicePolicyController.isAdminActive2()) {
            getLogger().logDebug("[ApplicationManagerForPlatform][setHidden] - admin not active");
            return false;
        }
        try {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            boolean done = devicePolicyManager.setApplicationHidden(adminComponentName, packageName, hidden);
            getLogger().logDebug("[ApplicationManagerForPlatform][setHidden] - %s hidden=%s: %s", packageName, hidden, done);
            return done;
        } catch (RuntimeException e) {
            getLogger().logError("[ApplicationManagerForPlatform][setHidden] - cannot change " + packageName, e);
            return false;
        }
    }
}
