package app.handlers;

import android.os.Bundle;
import android.os.Handler;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.settings.SettingsStorage;
import app.whatsnew.WhatsNewScreen;
import device.admin.LicenseManager;
import notifications.NotificationListener;

/**
 * On the vendor platform, keeps uninstall blocking in line with the settings whenever the device
 * state, the admin state or the user's presence changes; asks for the platform licence first
 * while the admin is active and the licence is not.
 */
public class DeviceStatusReceiver implements NotificationListener {

    private final AppLogger logger;
    private final LicenseManager licenseManager;
    private final SettingsStorage settings;
    private final DevicePolicyController policyController;
    private final WhatsNewScreen whatsNewScreen;
    private final Handler handler;

    public DeviceStatusReceiver(AppLogger logger, LicenseManager licenseManager, SettingsStorage settings,
                                DevicePolicyController policyController, WhatsNewScreen whatsNewScreen,
                                Handler handler) {
        this.logger = logger;
        this.licenseManager = licenseManager;
        this.settings = settings;
        this.policyController = policyController;
        this.whatsNewScreen = whatsNewScreen;
        this.handler = handler;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        handler.post(this::apply);
    }

    private void apply() {
        if (!policyController.isAdminActive2()) {
            logger.logDebug("[DeviceStatusReceiver][apply] - admin inactive");
            return;
        }
        if (!licenseManager.isLicensed()) {
            logger.logInfo("[DeviceStatusReceiver][apply] - licence inactive, activating");
            licenseManager.activateLicense();
            return;
        }
        policyController.setUninstallBlocked(settings.isPreventUninstallation());
    }
}
