package com.jalvivex.core.appmgmt;

import android.os.Bundle;

import java.util.Collections;

import app.agent.NotificationActions;
import app.control.RestrictionService;
import app.core.BroadcastActions;
import app.core.LicenseStatus;
import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.settings.SettingsStorage;
import notifications.NotificationListener;

/**
 * Keeps the blocking engine in step with the device: on a new device state, a mode change, a
 * schedule update or the screen coming on, it starts the engine, has it read the policies again
 * and runs it only on a child device in user mode.
 */
public class AppManagementListener implements NotificationListener {

    private final RestrictionService restrictionService;
    private final SettingsStorage settings;
    private final AppLogger logger;
    private final LicenseStatus licenseStatus;
    private final DevicePolicyController devicePolicyController;

    public AppManagementListener(RestrictionService restrictionService,
                                 SettingsStorage settings,
                                 AppLogger logger,
                                 LicenseStatus licenseStatus,
                                 DevicePolicyController devicePolicyController) {
        this.restrictionService = restrictionService;
        this.settings = settings;
        this.logger = logger;
        this.licenseStatus = licenseStatus;
        this.devicePolicyController = devicePolicyController;
    }

    private boolean shouldRun() {
        return settings.isStatusActive() && settings.isUserMode();
    }

    private void update(String reason) {
        final boolean run = shouldRun();
        logger.logDebug("[AppManagementListener][update] - %s, run=%s, ready=%s", reason, run, licenseStatus.isReady());
        // Only a child's device starts the engine: starting asks for the accessibility service.
        if (run) {
            restrictionService.start();
            restrictionService.applyPolicy(Collections.emptyList(), Collections.emptyList(),
                    false, false, false, false, false);
        }
        restrictionService.setEnabled(run);
    }

    @Override
    public void onNotification(String category, Bundle params) {
        if (NotificationActions.ACTION_REPORT_EVENTS.equals(category)) {
            logger.logDebug("[AppManagementListener][onNotification] - engine status %s", restrictionService.getStatusMap());
        } else if (BroadcastActions.screenOffAction.equals(category)) {
            logger.logVerbose("[AppManagementListener][onNotification] - screen off");
        } else {
            update(category);
        }
    }
}
