/*
 * Forwards the bundle unchanged, without reading any key. Whatever the sender put in it reaches
 * the serverCommandFeedbackArrived listeners of the given NotificationService as it was sent.
 */
package app.server;

import android.os.Bundle;

import com.jalvivex.core.gcm.CommandListener;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationService;

/**
 * Turns incoming "ServerCommandFeedback" messages into a local
 * serverCommandFeedbackArrived notification with the same bundle.
 */
public class ServerCommandFeedbackReceiver extends CommandListener {
    private final NotificationService feedbackSender;

    public ServerCommandFeedbackReceiver(AppLogger logger, NotificationService feedbackSender) {
        super("ServerCommandFeedback", logger);
        this.feedbackSender = feedbackSender;
    }

    @Override
    protected void processCommand(Bundle bundle) {
        // Uses sendNotification, as ServerCommandReceiver does, not the dispatchNotification call
        // that ServerCommandResponseChecker uses.
        this.feedbackSender.sendNotification(BroadcastActions.serverCommandFeedbackArrived, bundle);
    }
}
