package com.jalvivex.mobivement.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.Toast;

import app.agent.SmsWritePermissions;
import app.analysis.MessageContentAnalyzer;
import app.core2.AppLogger;
import app.device.policy.EventLogger;

import com.jalvivex.mobivement.R;

import notifications.NotificationListener;
import notifications.NotificationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stops the text messages the rules refuse and tells of them: the parent through a reported
 * event, the child with a short message. Also reports the text alerts the content analyzer
 * raises.
 */
public class SmsBlocker implements NotificationListener {
    /** Text alert event (see storage.TextAlertFormatter) of a refused incoming message. */
    public static final int EVENT_MESSAGE_BLOCKED = 213;

    /** The default messaging app writes a received message after the broadcast ends. */
    private static final long REMOVE_DELAY_MILLIS = 3000;

    private final Context context;
    private final AppLogger logger;
    private final EventLogger eventLogger;
    private final NotificationService notificationService;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmsBlocker(Context context, AppLogger logger, EventLogger eventLogger, NotificationService notificationService) {
        this.context = context;
        this.logger = logger;
        this.eventLogger = eventLogger;
        this.notificationService = notificationService;
        notificationService.register(MessageContentAnalyzer.ACTION_TEXT_ALERT, this);
    }

    /**
     * Ends the delivery of the message to apps after this one (where the broadcast is ordered),
     * removes it from the device's store where this app may write there, and reports it.
     */
    public void blockMessage(BroadcastReceiver receiver, String sender, String body, long time, SmsWritePermissions writePermissions) {
        logger.logInfo("[SmsBlocker][blockMessage] - message from %s blocked", sender);
        if (receiver != null && receiver.isOrderedBroadcast()) {
            receiver.abortBroadcast();
        }
        if (writePermissions != null && writePermissions.isWriteEnabled()) {
            handler.postDelayed(() -> removeFromStore(sender, body), REMOVE_DELAY_MILLIS);
        }
        eventLogger.showNotification(EVENT_MESSAGE_BLOCKED, describe(sender, body, null));
        Toast.makeText(context, R.string.sms_message_blocked, Toast.LENGTH_LONG).show();
    }

    private void removeFromStore(String sender, String body) {
        try {
            int removed = context.getContentResolver().delete(Telephony.Sms.Inbox.CONTENT_URI,
                    Telephony.Sms.ADDRESS + " = ? AND " + Telephony.Sms.BODY + " = ?",
                    new String[]{sender, body});
            logger.logDebug("[SmsBlocker][removeFromStore] - %d removed", removed);
        } catch (RuntimeException e) {
            logger.logWarning("[SmsBlocker][removeFromStore] - %s", e.getMessage());
        }
    }

    private String describe(String sender, String body, Double toxicity) {
        JSONObject message = new JSONObject();
        try {
            message.put("PhoneNumber", sender == null ? "" : sender);
            if (toxicity != null) {
                message.put("Toxicity", toxicity.doubleValue());
            }
            message.put("Message", body == null ? "" : body);
        } catch (JSONException e) {
            logger.logError("[SmsBlocker][describe] - cannot build the event", e);
        }
        return message.toString();
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (!MessageContentAnalyzer.ACTION_TEXT_ALERT.equals(action) || extras == null) {
            return;
        }
        eventLogger.showNotification(
                extras.getInt(MessageContentAnalyzer.EXTRA_EVENT_TYPE),
                describe(extras.getString(MessageContentAnalyzer.EXTRA_ADDRESS),
                        extras.getString(MessageContentAnalyzer.EXTRA_BODY),
                        extras.getDouble(MessageContentAnalyzer.EXTRA_TOXICITY)));
    }
}
