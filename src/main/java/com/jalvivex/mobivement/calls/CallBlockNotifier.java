package com.jalvivex.mobivement.calls;

import android.content.Context;
import android.widget.Toast;

import app.core2.AppLogger;
import app.device.policy.EventLogger;

import com.jalvivex.mobivement.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells of a call the rules ended: the parent through a reported event, the child with a short
 * message on the screen.
 */
public class CallBlockNotifier {
    /** Text alert events (see storage.TextAlertFormatter) for an ended incoming and outgoing call. */
    public static final int EVENT_INCOMING_CALL_BLOCKED = 211;
    public static final int EVENT_OUTGOING_CALL_BLOCKED = 212;

    private final Context context;
    private final AppLogger logger;
    private final EventLogger eventLogger;

    public CallBlockNotifier(Context context, AppLogger logger, EventLogger eventLogger) {
        this.context = context;
        this.logger = logger;
        this.eventLogger = eventLogger;
    }

    public void onCallBlocked(String number, boolean incoming, boolean notifyUser, boolean notifyServer) {
        logger.logInfo("[CallBlockNotifier][onCallBlocked] - number=%s incoming=%s", number, incoming);
        if (notifyServer) {
            JSONObject message = new JSONObject();
            try {
                message.put("PhoneNumber", number == null ? "" : number);
            } catch (JSONException e) {
                logger.logError("[CallBlockNotifier][onCallBlocked] - cannot build the event", e);
            }
            eventLogger.showNotification(incoming ? EVENT_INCOMING_CALL_BLOCKED : EVENT_OUTGOING_CALL_BLOCKED, message.toString());
        }
        if (notifyUser) {
            Toast.makeText(context, incoming ? R.string.calls_incoming_call_blocked : R.string.calls_outgoing_call_blocked, Toast.LENGTH_LONG).show();
        }
    }
}
