package app.analysis;

import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;

import app.command.RequestDispatcher;
import app.command.ResultCallback;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.network.NetworkActions;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import notifications.NotificationListener;
import notifications.NotificationService;

import org.json.JSONException;
import org.json.JSONObject;

import storage.SmsStore;

/**
 * Sends the kept text messages that are not reported yet to the comment analyzer, marks each one
 * reported once it is rated, and raises a text alert for a message rated toxic. Runs when asked
 * to (analyzeTextMessages) and when the network comes back. The analyzer's address is the
 * "AnalyzerUrl" property of the SMS managed-state policy (70030); without one, messages stay
 * pending.
 */
public class MessageContentAnalyzer implements NotificationListener {
    public static final String ACTION_TEXT_ALERT = MessageContentAnalyzer.class.getCanonicalName() + ".TEXT_ALERT";
    public static final String EXTRA_EVENT_TYPE = "EventType";
    public static final String EXTRA_ADDRESS = "Address";
    public static final String EXTRA_BODY = "Body";
    public static final String EXTRA_TOXICITY = "Toxicity";

    /** Text alert events (see storage.TextAlertFormatter) of a toxic received and sent message. */
    public static final int EVENT_TOXIC_INCOMING = 214;
    public static final int EVENT_TOXIC_OUTGOING = 215;

    private static final int SMS_POLICY_TYPE = 70030;
    private static final int BATCH_SIZE = 20;
    private static final double TOXICITY_THRESHOLD = 0.8;

    private final RequestDispatcher requestDispatcher;
    private final AppLogger logger;
    private final SmsStore smsStore;
    private final NotificationService notificationService;
    private final SettingsStorage settings;
    private final Set<Long> inFlight = Collections.synchronizedSet(new HashSet<>());

    public MessageContentAnalyzer(RequestDispatcher requestDispatcher, AppLogger logger, SmsStore smsStore, NotificationService notificationService, SettingsStorage settings) {
        this.requestDispatcher = requestDispatcher;
        this.logger = logger;
        this.smsStore = smsStore;
        this.notificationService = notificationService;
        this.settings = settings;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (BroadcastActions.analyzeTextMessages.equals(action) || NetworkActions.ACTION_NETWORK_STATE_CHANGED.equals(action)) {
            analyzePendingMessages();
        }
    }

    private String getAnalyzerUrl() {
        DeviceStateModel state = settings.getDeviceState();
        if (state == null || state.getStatus() == null) {
            return null;
        }
        for (PolicyModel policy : state.getStatus().getPolicyList(SMS_POLICY_TYPE)) {
            if (TextUtils.isEmpty(policy.getProperties())) {
                continue;
            }
            try {
                String url = new JSONObject(policy.getProperties()).optString("AnalyzerUrl", null);
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            } catch (JSONException e) {
                logger.logInfo("[MessageContentAnalyzer][getAnalyzerUrl] - cannot parse policy: %s", e.getMessage());
            }
        }
        return null;
    }

    public void analyzePendingMessages() {
        final String url = getAnalyzerUrl();
        if (url == null) {
            logger.logVerbose("[MessageContentAnalyzer][analyzePendingMessages] - no analyzer set");
            return;
        }
        List<SmsStore.Message> pending = smsStore.getPendingMessages(BATCH_SIZE);
        for (final SmsStore.Message message : pending) {
            if (!inFlight.add(message.id)) {
                continue;
            }
            requestDispatcher.dispatchRequest(new ToxicityRequest(url, message.body), new ResultCallback<Object, String>() {
                @Override
                public void onSuccess(Object reply) {
                    inFlight.remove(message.id);
                    onRated(message, reply instanceof JSONObject ? readToxicity((JSONObject) reply) : null);
                }

                @Override
                public void onError(String error) {
                    inFlight.remove(message.id);
                    logger.logInfo("[MessageContentAnalyzer][analyzePendingMessages] - not rated: %s", error);
                }

                @Override
                public void onFatal(Throwable throwable) {
                    inFlight.remove(message.id);
                    logger.logInfo("[MessageContentAnalyzer][analyzePendingMessages] - not rated: %s", throwable == null ? null : throwable.getMessage());
                }
            });
        }
    }

    /**
     * Reads a plain "Toxicity" rating, or the summary score of the TOXICITY attribute.
     */
    static Double readToxicity(JSONObject reply) {
        if (reply.has("Toxicity")) {
            double value = reply.optDouble("Toxicity");
            return Double.isNaN(value) ? null : value;
        }
        JSONObject scores = reply.optJSONObject("attributeScores");
        JSONObject toxicity = scores == null ? null : scores.optJSONObject("TOXICITY");
        JSONObject summary = toxicity == null ? null : toxicity.optJSONObject("summaryScore");
        if (summary == null || !summary.has("value")) {
            return null;
        }
        double value = summary.optDouble("value");
        return Double.isNaN(value) ? null : value;
    }

    private void onRated(SmsStore.Message message, Double toxicity) {
        if (toxicity != null && toxicity >= TOXICITY_THRESHOLD) {
            Bundle alert = new Bundle();
            alert.putInt(EXTRA_EVENT_TYPE, message.type == Telephony.Sms.MESSAGE_TYPE_SENT ? EVENT_TOXIC_OUTGOING : EVENT_TOXIC_INCOMING);
            alert.putString(EXTRA_ADDRESS, message.address);
            alert.putString(EXTRA_BODY, message.body);
            alert.putDouble(EXTRA_TOXICITY, toxicity);
            notificationService.sendNotification(ACTION_TEXT_ALERT, alert);
        }
        smsStore.markReported(Collections.singletonList(message));
    }
}
