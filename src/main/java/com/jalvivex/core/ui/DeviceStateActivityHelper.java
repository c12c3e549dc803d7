/*
 * Ties an activity to device-state notifications. create gathers every collaborator from the
 * application's feature component. onCreate registers this helper for status and state broadcasts,
 * sends the user home if the device record is gone and can prompt for device-admin rights, and
 * onDestroy unregisters. onResume raises a flag that lets later matching notifications finish the
 * activity and reopen the home screen, so notifications before the first resume only run the
 * deletion check. uninstallApplication resets and locks the device, clears settings and opens the
 * system uninstall screen.
 */
package com.jalvivex.core.ui;

import app.core.AppComponentBase;
import app.core2.AppLogger;
import app.agent.DeviceManager;
import app.device.policy.DevicePolicyController;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.settings.BroadcastActions;
import app.settings.SettingsStorage;
import text.TextManager;
import app.util.IntentUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalvivex.core.lifetime.BaseApplication;

public class DeviceStateActivityHelper implements NotificationListener {

    private final Activity activity;
    private final AppComponentBase appComponent;
    private final NotificationService notificationService;
    private final SettingsStorage applicationSettings;
    private final DevicePolicyController deviceSecurityManager;
    private final AppLogger logger;
    private final TextManager textManager;
    private final DeviceManager deviceManager;
    /**
     * When true, DEVICE_STATE_UPDATED also closes a resumed activity; otherwise only
     * DEVICE_STATUS_UPDATED does.
     */
    private final boolean finishIfAdminMissing;

    /**
     * Set by onResume and never cleared in this class, so after the first resume a matching
     * notification finishes the activity even while it is paused.
     */
    private boolean resumed;

    public DeviceStateActivityHelper(Activity activity, AppComponentBase appComponent, NotificationService notificationService, SettingsStorage applicationSettings, DevicePolicyController deviceSecurityManager, AppLogger logger, TextManager textManager, DeviceManager deviceManager, boolean finishIfAdminMissing) {
        this.activity = activity;
        this.appComponent = appComponent;

        this.notificationService = notificationService;
        this.applicationSettings = applicationSettings;
        this.deviceSecurityManager = deviceSecurityManager;
        this.logger = logger;
        this.textManager = textManager;
        this.deviceManager = deviceManager;
        this.finishIfAdminMissing = finishIfAdminMissing;
    }

    private synchronized void requestDeviceAdmin() {
        if (deviceSecurityManager.isAdminActive2()) return;

        // Prompts only while the stored status is active; a null launch intent skips the prompt
        // without any message.
        if (applicationSettings.isStatusActive()) {
            logger.logDebug("[DeviceStateActivityHelper][checkStateAndRedirect] - device admin in not active - requesting admin");

            Intent intent = deviceSecurityManager.createLaunchIntent(textManager.getDeviceAdminExplanation());
            if (intent != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    logger.logError("Cannot initiate device admin", ex);

                    // If no activity handles the admin intent, a long toast spells out the manual
                    // settings path with the app name from the component, unless the activity is
                    // already finishing.
                    if (activity != null && !activity.isFinishing()) {
                        ToastUtils.makeToast(activity, String.format("Please, go to Android Settings -> Security -> Device Administrators and enable Administrator for %s", activity.getApplicationContext().getString(appComponent.getAppName())), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Shared by onCreate and every notification regardless of category: an unknown stored state
     * means the device was removed, so the home screen opens and this activity finishes.
     */
    private void checkDeviceDeleted() {
        logger.logDebug("[DeviceStateActivityHelper][checkStateAndRedirect] - begin");

        // device has been deleted
        if (applicationSettings.getDeviceState().isUnknown()) {
            logger.logDebug("[DeviceStateActivityHelper][checkStateAndRedirect] - device was deleted - opening login activity");

            BaseApplication.getInstance().startHomeScreen(activity);
            activity.finish();
        }

        logger.logDebug("[DeviceStateActivityHelper][checkStateAndRedirect] - end");
    }

    /**
     * Requires BaseApplication to be initialised, since every dependency is read from its feature
     * component.
     */
    public static DeviceStateActivityHelper create(Activity activity, boolean finishIfAdminMissing) {
        AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        NotificationService notificationService = appComponent.getNotificationService();
        SettingsStorage applicationSettings = appComponent.getApplicationSettings();
        DevicePolicyController deviceSecurityManager = appComponent.getDeviceSecurityManager();
        AppLogger logger = appComponent.getLogger();
        TextManager textManager = appComponent.getTextManager();
        DeviceManager deviceManager = appComponent.getDeviceManager();

        return new DeviceStateActivityHelper(activity, appComponent, notificationService, applicationSettings, deviceSecurityManager, logger, textManager, deviceManager, finishIfAdminMissing);
    }

    private void finishIfResumed() {
        if (resumed) {
            activity.finish();
            // Started from the application context because the activity is already finishing.
            BaseApplication.getInstance().startHomeScreen(activity.getApplicationContext());
        }
    }

    public synchronized void onCreate(boolean checkDeviceAdmin) {
        logger.logDebug("[DeviceStateActivityHelper][onCreate] - begin. Class Name: " + activity.getLocalClassName());

        // Watch for any state updates
        notificationService.addListener(BroadcastActions.DEVICE_STATUS_UPDATED, this);
        // Both categories share this one listener, and onDestroy removes it with a single call.
        notificationService.addListener(BroadcastActions.DEVICE_STATE_UPDATED, this);

        // Even when this finishes the activity, the admin check below still runs.
        checkDeviceDeleted();

        if (checkDeviceAdmin) {
            // Immediate check for admin
            requestDeviceAdmin();
        }
        logger.logDebug("[DeviceStateActivityHelper][onCreate] - end");
    }

    public void onDestroy() {
        logger.logDebug("[DeviceStateActivityHelper][onDestroy] - begin");

        notificationService.removeListener(this);

        logger.logDebug("[DeviceStateActivityHelper][onDestroy] - end");
    }

    public void onResume() {
        logger.logDebug("[DeviceStateActivityHelper][onResume] - begin");

        resumed = true;

        logger.logDebug("[DeviceStateActivityHelper][onResume] - end");
    }

    public void uninstallApplication() {
        logger.logDebug("[DeviceStateActivityHelper][uninstallApplication] - begin");

        // Reset, lock and clearing happen before the intent is built, so settings are wiped even
        // if no uninstall intent is available.
        deviceManager.reset();
        deviceSecurityManager.lockDevice();
        applicationSettings.clearAll();
        Intent intent = IntentUtils.createUninstallIntent(activity);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            logger.logWarning("[DeviceStateActivityHelper][uninstallApplication] - cannot launch uninstall intent");
        }

        logger.logDebug("[DeviceStateActivityHelper][uninstallApplication] - end");
    }


    // Closes the resumed activity once a status update arrives
    public void onNotification(String category, Bundle extras) {
        logger.logDebug("[DeviceStateActivityHelper][onNotification] - begin - category=%s", category);

        checkDeviceDeleted();

        // E.g. a DEVICE_STATE_UPDATED notification finishes a resumed activity only if
        // finishIfAdminMissing is true, while DEVICE_STATUS_UPDATED does so regardless.
        if (category.equals(BroadcastActions.DEVICE_STATUS_UPDATED) || (category.equals(BroadcastActions.DEVICE_STATE_UPDATED) && finishIfAdminMissing)) {
            logger.logDebug("Reported Status Updated");

            finishIfResumed();
        }

        logger.logDebug("[DeviceStateActivityHelper][onNotification] - end");
    }

}
