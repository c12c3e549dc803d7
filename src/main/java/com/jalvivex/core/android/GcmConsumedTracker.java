package com.jalvivex.core.android;

import android.os.Bundle;
import android.text.TextUtils;

import app.command.ComponentRegistry;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.settings.SettingsStorage;
import notifications.NotificationListener;

import com.jalvivex.core.model.C2DmRegistrationModel;
import com.jalvivex.core.model.DeviceStateModel;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands the stored push registration id to the server when it is told that the id changed or is
 * asked for again (REGISTRATION_ID_UPDATED), while the device is enrolled and the id is not sent
 * yet, and marks it sent once the server has taken it.
 */
@Singleton
public class GcmConsumedTracker implements NotificationListener {

    private final AppLogger logger;
    private final SettingsStorage settings;
    private final ComponentRegistry remoteService;

    @Inject
    public GcmConsumedTracker(AppLogger logger, SettingsStorage settings, ComponentRegistry remoteService) {
        this.logger = logger;
        this.settings = settings;
        this.remoteService = remoteService;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        final DeviceStateModel state = settings.getDeviceState();
        final String registrationId = settings.getGcmRegId();
        if (state == null || !state.hasDeviceToken() || settings.isGcmSent() || TextUtils.isEmpty(registrationId)) {
            return;
        }
        remoteService.getDeviceSink().registerC2dm(new C2DmRegistrationModel(state.getDeviceToken(), registrationId),
                new ResultCallback<Void, String>() {
                    @Override
                    public void onSuccess(Void result) {
                        logger.logDebug("[GcmConsumedTracker][onNotification] - registration id sent");
                        settings.setGcmSent(true);
                    }

                    @Override
                    public void onFailure(String error) {
                        logger.logWarning("[GcmConsumedTracker][onNotification] - registration id not sent: %s", error);
                    }
                });
    }
}
