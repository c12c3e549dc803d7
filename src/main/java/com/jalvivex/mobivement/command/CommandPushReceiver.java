package com.jalvivex.mobivement.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivex.core.gcm.CommandListener;
import com.jalvivex.mobivement.MobivementApplication;

import app.agent.DeviceManager;
import app.agent.DisableAccessibilityCommand;
import app.agent.GetCurrentActivityCommand;
import app.agent.InstallInfo;
import app.agent.SendLogsCommand;
import app.agent.UpdateStatusCommand2;
import app.control.RestrictionService;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import app.device.policy.SupportRequestBuilder;
import app.server.ServerCommandFeedbackReceiver;
import app.server.ServerCommandReceiver;
import app.settings.SettingsStorage;
import device.DeviceInfo;
import notifications.NotificationService;

import javax.inject.Inject;

/**
 * Receives the pushes that the server sends through Google's push service. A push names its
 * command in the "command" extra; the listener of that name gets the push's extras. The push
 * service's registration id is stored, which hands it on to the server.
 */
public class CommandPushReceiver extends BroadcastReceiver {
    /** Google's push service hands the app its registration id with this action. */
    private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    @Inject
    AppLogger logger;
    @Inject
    NotificationService notificationService;
    @Inject
    DeviceManager deviceManager;
    @Inject
    SettingsStorage settingsStorage;
    @Inject
    SupportRequestBuilder supportRequestBuilder;
    @Inject
    DeviceInfo deviceInfo;
    @Inject
    InstallInfo installInfo;
    @Inject
    EventLogger eventLogger;
    @Inject
    RestrictionService restrictionService;

    public CommandPushReceiver() {
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (REGISTRATION.equals(intent.getAction())) {
            final String registrationId = extras.getString("registration_id");
            logger.logDebug("[CommandPushReceiver][onReceive] - registration, id received=%s", registrationId != null);
            if (registrationId != null) {
                settingsStorage.setGcmRegId(registrationId);
            }
            return;
        }
        final String command = extras.getString("command");
        logger.logDebug("[CommandPushReceiver][onReceive] - command=%s", command);
        final CommandListener[] listeners = {
                new ServerCommandReceiver(notificationService, logger),
                new ServerCommandFeedbackReceiver(logger, notificationService),
                new UpdateStatusCommand2(deviceManager, notificationService, logger, context),
                new SendLogsCommand(context, logger, settingsStorage, supportRequestBuilder, deviceInfo, installInfo),
                new DisableAccessibilityCommand(context, logger, settingsStorage, supportRequestBuilder, deviceInfo, installInfo),
                new GetCurrentActivityCommand(logger, eventLogger, restrictionService)
        };
        for (CommandListener listener : listeners) {
            if (listener.handleCommand(command, extras)) {
                return;
            }
        }
        logger.logInfo("[CommandPushReceiver][onReceive] - no listener for command %s", command);
    }
}
