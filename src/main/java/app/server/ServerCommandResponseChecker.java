/*
 * Asks the server for the results of commands this device sent to other devices and passes each
 * result to the registered listeners. onNotification picks the target device tokens, either one
 * from the bundle or every token ServerCommandFeedbackManager holds, and sends one request per
 * target. Each response goes to processResponses, which removes the matching pending command and
 * calls every ServerCommandResultListener only if one was tracked. After a response is fully read,
 * it dispatches serverCommandResponsesProcessed.
 */
package app.server;

import android.os.Bundle;

import com.jalvivex.core.model.TargetDeviceTokenModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.command.CommandSink;
import app.command.ResultCallback;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.network.NetworkActions;
import app.settings.SettingsStorage;
import notifications.NotificationListener;
import notifications.NotificationService;

public class ServerCommandResponseChecker implements NotificationListener {
    private final ServerCommandFeedbackManager commandsByDevice;
    /**
     * Holds ServerCommandResultListener objects and is iterated with an unchecked cast. The set
     * object passed to the constructor is stored as is.
     */
    private final Set resultListeners;
    private final CommandSink serverApi;
    private final SettingsStorage deviceInfo;
    private final AppLogger logger;
    private final NotificationService broadcaster;

    public ServerCommandResponseChecker(ServerCommandFeedbackManager commandsByDevice, Set resultListeners, CommandSink serverApi, SettingsStorage deviceInfo, AppLogger logger, NotificationService broadcaster) {
        this.commandsByDevice = commandsByDevice;
        this.resultListeners = resultListeners;
        this.serverApi = serverApi;
        this.deviceInfo = deviceInfo;
        this.logger = logger;
        this.broadcaster = broadcaster;
    }

    private synchronized void processResponses(String deviceToken, JSONObject response) {
        if (!response.has("Results")) {
            this.logger.logInfo("[%s] Response doesn't contain results", this.getClass().getCanonicalName());
            return;
        }
        try {
            JSONArray results = response.getJSONArray("Results");
            for (int i = 0; i < results.length(); ++i) {
                JSONObject result = results.getJSONObject(i);
                long token = result.getLong("Token");
                boolean succeeded = result.getBoolean("Succeeded");
                // Result is null both when the key is missing and when it holds JSON null.
                String message = result.isNull("Result") ? null : result.getString("Result");
                // Removing by token also cancels that command's feedback timer, so no feedback
                // toast appears once its result has arrived.
                int removedCommandType = this.commandsByDevice.removeCommandByToken(deviceToken, token);
                // 0 means the token is not tracked for this device, for example a result already
                // handled, so listeners are not called again for it.
                if (removedCommandType > 0) {
                    for (ServerCommandResultListener listener : (Set<ServerCommandResultListener>) this.resultListeners) {
                        listener.onCommandResult(deviceToken, removedCommandType, succeeded, message);
                    }
                }
            }
            // Sent only after every entry parses. A JSONException stops the loop and skips this
            // dispatch, while earlier entries stay removed and reported.
            this.broadcaster.dispatchNotification(BroadcastActions.serverCommandResponsesProcessed);
        } catch (JSONException e) {
            this.logger.logError("[ServerCommandResponseChecker]", e);
        }
    }

    @Override
    public void onNotification(String s, Bundle bundle) {
        // Same gate as CommandStatusReporter: a network-state change counts only when
        // NETWORK_STATE_EXTRAS is true, and any other action runs the check.
        if (!s.equals(NetworkActions.ACTION_NETWORK_STATE_CHANGED) || bundle.getBoolean("NETWORK_STATE_EXTRAS", false)) {
            Set deviceTokens;
            // A DeviceToken in the bundle limits the query to that one target. The bundle is read
            // here for every action, so it must be non-null.
            if (bundle.containsKey("DeviceToken")) {
                deviceTokens = new HashSet(1);
                deviceTokens.add(bundle.getString("DeviceToken"));
            } else {
                deviceTokens = this.commandsByDevice.getTargetDeviceTokens();
            }
            for (final String token : (Set<String>) deviceTokens) {
                // Each request carries this device's token and the target token. The callback
                // keeps the target, so processResponses removes commands from the right device.
                this.serverApi.sendTargetToken(new TargetDeviceTokenModel(this.deviceInfo.getDeviceState().getDeviceToken(), token), new ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        processResponse((JSONObject) response);
                    }

                    public void processResponse(JSONObject response) {
                        ServerCommandResponseChecker.this.processResponses(token, response);
                    }

                    @Override
                    public void onFailure(Object message) {
                        this.logFailureMessage((String) message);
                    }

                    public void logFailureMessage(String message) {
                        ServerCommandResponseChecker.this.logger.logInfo("Cannot retrieve server commands responses: " + message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ServerCommandResponseChecker.this.logger.logError("Couldn't retrieve server command responses", throwable);
                    }
                });
            }
        }
    }
}
