/*
 * Handles a notification that carries a package under APP_NAME. It adds that package to
 * quarantine, then sends an unblock request for it to every pending device, all under one shared
 * request id. The notification is ignored if the name is empty or the device state is unknown. It
 * is also ignored if the status id is not 1, user mode is off, policy 10080 is absent, the package
 * is this app's own, or it starts with the trichromelibrary prefix.
 */
package app.control2;

import app.core2.AppLogger;
import app.settings.WhitelabelManager;
import app.settings.SettingsStorage;
import storage.DeviceStorage;

import android.text.TextUtils;

import android.content.Context;
import android.os.Bundle;

import com.jalvivex.core.model.DeviceModel;

import app.firebase.FirebaseService;

import java.util.List;

import notifications.NotificationListener;

import quarantine.QuarantineManager;

public class QuarantineAppsListener implements NotificationListener {

    private final QuarantineManager quarantineStore;
    private final SettingsStorage settings;
    private final FirebaseService deviceProvider;
    private final DeviceStorage policyProvider;
    private final Context context;
    private final WhitelabelManager appSettings;
    private final AppLogger logger;

    public QuarantineAppsListener(QuarantineManager quarantineStore,
                                  SettingsStorage settings,
                                  FirebaseService deviceProvider,
                                  DeviceStorage policyProvider,
                                  Context context,
                                  WhitelabelManager appSettings,
                                  AppLogger logger) {
        this.quarantineStore = quarantineStore;
        this.settings = settings;
        this.deviceProvider = deviceProvider;
        this.policyProvider = policyProvider;
        this.context = context;
        this.appSettings = appSettings;
        this.logger = logger;
    }

    @Override
    public void onNotification(String category, Bundle params) {
        String packageName = params.getString("APP_NAME", "");

        logger.logDebug("[QuarantineAppsListener] got category %s with package name %s", category, packageName);

        // The conditions are evaluated left to right. The unknown-state test comes before the
        // getStatus() calls, so the status is only read for a known device state.
        if (TextUtils.isEmpty(packageName) ||
                settings.getDeviceState().isUnknown() ||
                settings.getDeviceState().getStatus().getStatusId() != 1 ||
                !settings.isUserMode() ||
                settings.getDeviceState().getStatus().getPolicy(10080) == null ||
                appSettings.getAppPackageName().equals(packageName)||
                packageName.startsWith("com.google.android.trichromelibrary")) {
            return;
        }

        quarantineStore.add(packageName);
        logger.logDebug("[QuarantineAppsListener] %s is blacklisted", packageName);
        List devices = policyProvider.getPendingDevices();
        // One id is generated per notification and shared by all requests sent for this package.
        String requestId = deviceProvider.randomId();
        for (DeviceModel device: (List<DeviceModel>)devices) {
            // The request message comes from a string resource; the device list is re-read from
            // storage on each notification.
            deviceProvider.sendAppUnblock(device, context.getString(2131821493), packageName, requestId);
        }
    }
}
