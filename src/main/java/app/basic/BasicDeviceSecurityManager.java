package app.basic;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import app.agent.BaseDeviceSecurityManager;
import app.core2.AppLogger;

/**
 * Device-security manager for devices without a vendor MDM. Only the plain device admin is at
 * hand: uninstall can be blocked by the system only when the app is device owner, and there is no
 * force-stop protection.
 */
public class BasicDeviceSecurityManager extends BaseDeviceSecurityManager {

    private final AppLogger logger;
    private final ComponentName adminComponent;
    private final DevicePolicyManager devicePolicyManager;

    public BasicDeviceSecurityManager(AppLogger logger, ComponentName adminComponent, DevicePolicyManager devicePolicyManager) {
        super(logger, adminComponent, devicePolicyManager);
        this.logger = logger;
        this.adminComponent = adminComponent;
        this.devicePolicyManager = devicePolicyManager;
    }

    @Override
    public void setUninstallBlocked(boolean blocked) {
        String packageName = adminComponent.getPackageName();
        if (devicePolicyManager.isDeviceOwnerApp(packageName)) {
            devicePolicyManager.setUninstallBlocked(adminComponent, packageName, blocked);
            logger.logDebug("[BasicDeviceSecurityManager][setUninstallBlocked] - blocked=%s", blocked);
        } else {
            // Without device owner rights the active device admin is what keeps the app from being
            // removed.
            logger.logDebug("[BasicDeviceSecurityManager][setUninstallBlocked] - not device owner, blocked=%s not applied", blocked);
        }
    }

    @Override
    public void setKioskMode(boolean enabled) {
        logger.logDebug("[BasicDeviceSecurityManager][setKioskMode] - not supported, enabled=%s", enabled);
    }
}
