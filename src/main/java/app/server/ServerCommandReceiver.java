/*
 * Forwards each received bundle unchanged under serverCommandArrived through the given
 * NotificationService; nothing in the bundle is read or checked here.
 */
package app.server;

import android.os.Bundle;

import com.jalvivex.core.gcm.CommandListener;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationService;

/**
 * Turns incoming "ServerCommand" messages into a local serverCommandArrived notification
 * that carries the same bundle.
 */
public class ServerCommandReceiver extends CommandListener {
    private final NotificationService feedbackSender;

    public ServerCommandReceiver(NotificationService feedbackSender, AppLogger logger) {
        super("ServerCommand", logger);
        this.feedbackSender = feedbackSender;
    }

    @Override
    protected void processCommand(Bundle bundle) {
        this.feedbackSender.sendNotification(BroadcastActions.serverCommandArrived, bundle);
    }
}
