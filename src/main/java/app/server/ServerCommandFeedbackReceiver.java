package app.server;

import android.os.Bundle;

import com.jalvivex.core.gcm.CommandListener;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationService;

/**
 * Turns incoming "ServerCommandFeedback" messages into a local
 * ACTION_SERVER_COMMAND_FEEDBACK_ARRIVED notification with the same bundle.
 */
public class ServerCommandFeedbackReceiver extends CommandListener {
    private final NotificationService feedbackSender;

    public ServerCommandFeedbackReceiver(AppLogger logger, NotificationService feedbackSender) {
        super("ServerCommandFeedback", logger);
        this.feedbackSender = feedbackSender;
    }

    @Override
    protected void onCommand(Bundle bundle) {
        this.feedbackSender.sendNotification(BroadcastActions.ACTION_SERVER_COMMAND_FEEDBACK_ARRIVED, bundle);
    }
}
