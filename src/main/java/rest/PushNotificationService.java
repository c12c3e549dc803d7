package rest;

import app.command.EventSink;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * PushNotification/Send: asks the server to push an event to the family's devices, or to one
 * target device. There is no callback; the outcome is only logged.
 */
public class PushNotificationService extends RestService implements EventSink {

    public PushNotificationService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("PushNotification", serverUrls, executorService, restClient, logger);
    }

    /**
     * Sent by the source device to the device named by name.
     */
    @Override
    public void logEvent(String source, String name, int value, String message, Map data) {
        send(source, name, value, message, data);
    }

    /**
     * Sent by the device named by name to the rest of its family.
     */
    @Override
    public void logMessage(String name, int value, String message, Map data) {
        send(name, null, value, message, data);
    }

    private void send(String deviceToken, String targetDeviceToken, int type, String message, Map data) {
        JSONObject body = new JSONObject();
        try {
            body.put("DeviceToken", deviceToken);
            body.put("TargetDeviceToken", targetDeviceToken);
            body.put("Type", type);
            body.put("Message", message);
            body.put("Data", data == null ? new JSONObject() : new JSONObject(data));
        } catch (JSONException e) {
            logger.logError("[PushNotificationService][send] - cannot build request", e);
            return;
        }
        post("Send", body, NO_CONTENT, null);
    }
}
