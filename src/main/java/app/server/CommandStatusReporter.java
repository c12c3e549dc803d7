/*
 * Collects the result of each executed server command under its command token and sends the whole
 * batch to the server through CommandSink.reportStatus. ServerCommandExecutor stores results with
 * setCommandStatus and calls hasStatusForToken before running a command, so a token still held
 * here is not executed again. A report starts from reportCommandProcessingStatus or
 * onNotification. A successful report removes the entries it carried, and an error while online
 * broadcasts serverCommandReportStatus. The map and the failure counter are only touched under
 * this object's lock, including inside the callback.
 */
package app.server;

import android.os.Bundle;

import com.jalvivex.core.model.command.send.CommandResult;
import com.jalvivex.core.model.command.send.ServerCommandStatusModel;

import java.util.HashMap;
import java.util.Map;

import app.command.CommandSink;
import app.command.ResultCallback;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.network.NetworkActions;
import app.network.NetworkStateReader;
import app.settings.SettingsStorage;
import notifications.NotificationListener;
import notifications.NotificationService;

public class CommandStatusReporter implements NotificationListener {
    /**
     * Keys are boxed Long tokens, so lookups must pass a long; an Integer key would never match.
     */
    private final Map commandStatuses;
    private final CommandSink sessionManager;
    private final SettingsStorage deviceInfo;
    private final AppLogger logger;
    private final NetworkStateReader connectivity;
    private final NotificationService broadcaster;
    /**
     * Counts report errors in a row; it is reset by any successful report and is checked and
     * incremented only in onError.
     */
    private int failureCount = 0;

    public CommandStatusReporter(CommandSink sessionManager, SettingsStorage deviceInfo, AppLogger logger, NetworkStateReader connectivity, NotificationService broadcaster) {
        this.commandStatuses = new HashMap();
        this.sessionManager = sessionManager;
        this.deviceInfo = deviceInfo;
        this.logger = logger;
        this.connectivity = connectivity;
        this.broadcaster = broadcaster;
    }

    public synchronized boolean hasStatusForToken(long token) {
        return this.commandStatuses.containsKey(token);
    }

    public synchronized void reportCommandProcessingStatus() {
        this.logger.logDebug("[CommandStatusReported][reportCommandProcessingStatus]");
        if (this.commandStatuses.isEmpty()) {
            this.logger.logDebug("[CommandStatusReported] no commands to report");
        } else {
            // Being offline is only logged; the report below is still attempted.
            if (!this.connectivity.hasInternet()) {
                this.logger.logDebug("[CommandStatusReported] is not connected");
            }

            String deviceToken = this.deviceInfo.getDeviceState().getDeviceToken();
            ServerCommandStatusModel model = new ServerCommandStatusModel(deviceToken, this.commandStatuses);
            // Snapshot taken when the model is built, so the success callback can tell which
            // result objects this report actually carried.
            final Map reported = new HashMap(this.commandStatuses);
            if (model.isEmpty()) {
                this.logger.logDebug("[CommandStatusReported] no commands ready for report yet");
            } else {
                this.sessionManager.reportStatus(model, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        this.handleSuccess((Void) result);
                    }

                    public void handleSuccess(Void result) {
                        // A success resets the retry budget and drops the statuses that were
                        // reported; one set while the report was on its way stays for the next.
                        synchronized (CommandStatusReporter.this) {
                            CommandStatusReporter.this.failureCount = 0;
                            for (Object token : reported.keySet()) {
                                // This is a reference comparison. If setCommandStatus stored a new
                                // result object for token 7 after the snapshot, get(7) no longer
                                // matches the snapshot's object and the entry is kept.
                                if (CommandStatusReporter.this.commandStatuses.get(token) == reported.get(token)) {
                                    CommandStatusReporter.this.commandStatuses.remove(token);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object message) {
                        this.logFailureMessage((String) message);
                    }

                    // A failure message is only logged; it neither changes failureCount nor
                    // triggers a retry broadcast.
                    public void logFailureMessage(String message) {
                        CommandStatusReporter.this.logger.logInfo("[%s] Error reporting ServerCommand status.",
                                this.getClass().getCanonicalName());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        CommandStatusReporter.this.logger.logInfo("Failed to report ServerCommand status.", throwable);
                        // Retry while connected, at most ten times in a row
                        if (CommandStatusReporter.this.connectivity.hasInternet() && CommandStatusReporter.this.failureCount++ < 10) {
                            CommandStatusReporter.this.broadcaster.sendNotification(BroadcastActions.serverCommandReportStatus);
                        }

                    }
                });
            }
        }
    }

    public synchronized void setCommandStatus(long token, CommandResult result) {
        this.logger.logDebug("[CommandStatusReported][setCommandStatus] token=%s, succeeded=%s", token, result.isSucceeded());
        // Replaces any earlier result for the same token. The result must be non-null because the
        // log line above calls isSucceeded on it.
        this.commandStatuses.put(token, result);
    }

    @Override
    public void onNotification(String action, Bundle bundle) {
        // Any action other than the network-state change triggers a report. That action does so
        // only when NETWORK_STATE_EXTRAS is true, with false used when the key is absent. The
        // bundle is read only for that action.
        if (!action.equals(NetworkActions.ACTION_NETWORK_STATE_CHANGED) || bundle.getBoolean("NETWORK_STATE_EXTRAS", false)) {
            this.reportCommandProcessingStatus();
        }
    }
}
