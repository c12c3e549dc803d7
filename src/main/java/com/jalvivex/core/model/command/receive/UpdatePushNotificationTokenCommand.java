package com.jalvivex.core.model.command.receive;

import app.settings.BroadcastActions;
import app.settings.EditableSettingsStorage;
import notifications.NotificationService;

import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONObject;

/**
 * Type 60: the server asks for the push token again. The token is marked as not sent and the
 * registration listeners are told, so the token is registered with the server anew.
 */
public class UpdatePushNotificationTokenCommand extends ServerCommand {
    private final EditableSettingsStorage settings;
    private final NotificationService notificationService;

    public UpdatePushNotificationTokenCommand(long token, JSONObject payload, EditableSettingsStorage settings, NotificationService notificationService) {
        super(token, payload);
        this.settings = settings;
        this.notificationService = notificationService;
    }

    @Override
    public CommandResult execute() {
        settings.setGcmSent(false);
        notificationService.sendNotification(BroadcastActions.REGISTRATION_ID_UPDATED);
        return new CommandResult(true, null);
    }
}
