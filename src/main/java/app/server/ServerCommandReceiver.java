package app.server;

import android.os.Bundle;

import com.jalvivex.core.gcm.CommandListener;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationService;

/**
 * Turns incoming "ServerCommand" messages into a local ACTION_SERVER_COMMAND_ARRIVED notification
 * that carries the same bundle.
 */
public class ServerCommandReceiver extends CommandListener {
    private final NotificationService feedbackSender;

    public ServerCommandReceiver(NotificationService feedbackSender, AppLogger logger) {
        super("ServerCommand", logger);
        this.feedbackSender = feedbackSender;
    }

    @Override
    protected void onCommand(Bundle bundle) {
        this.feedbackSender.sendNotification(BroadcastActions.ACTION_SERVER_COMMAND_ARRIVED, bundle);
    }
}
