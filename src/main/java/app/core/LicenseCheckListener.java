/*
 * Reacts to any notification by updating device policy: uninstall blocking follows whether the
 * license status currently reports ready, and kiosk mode is switched on every time. The event type
 * and payload are ignored.
 */
package app.core;

import android.os.Bundle;

import app.device.policy.DevicePolicyController;
import notifications.NotificationListener;

public class LicenseCheckListener implements NotificationListener {

    private final LicenseStatus licenseStatus;
    private final DevicePolicyController devicePolicyController;

    public LicenseCheckListener(LicenseStatus licenseStatus,
                                DevicePolicyController devicepolicyController) {
        this.licenseStatus = licenseStatus;
        this.devicePolicyController = devicepolicyController;
    }

    @Override
    public void onNotification(String eventType, Bundle data) {
        // The status is read again on each event, so blocking is turned off again whenever the
        // status is not ready.
        devicePolicyController.setUninstallBlocked(licenseStatus.isReady());

        devicePolicyController.setKioskMode(true);
    }
}
