/*
 * Fetches the pending server commands for this device and runs them one by one.
 * getAndProcessServerCommands sends the device token through CommandSink, and the JSON answer
 * reaches processCommands. processCommands builds each command with ServerCommandFactory, executes
 * it, records its result in CommandStatusReporter, and then starts a status report. Both methods
 * are synchronized on the executor, so processing a response and starting a new fetch do not run
 * at the same time on one instance.
 */
package app.server;

import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.core.model.command.receive.ServerCommand;
import com.jalvivex.core.model.command.send.CommandResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.command.CommandSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.network.NetworkStateReader;
import app.settings.SettingsStorage;

public class ServerCommandExecutor {
    private final CommandSink serverApi;
    private final SettingsStorage deviceInfo;
    private final AppLogger logger;
    private final ServerCommandFactory commandFactory;
    private final CommandStatusReporter commandStatusReporter;
    private final NetworkStateReader connectivity;

    public ServerCommandExecutor(CommandSink serverApi, SettingsStorage deviceInfo, AppLogger logger, ServerCommandFactory commandFactory, CommandStatusReporter commandStatusReporter, NetworkStateReader connectivity) {
        this.serverApi = serverApi;
        this.deviceInfo = deviceInfo;
        this.logger = logger;
        this.commandFactory = commandFactory;
        this.commandStatusReporter = commandStatusReporter;
        this.connectivity = connectivity;
    }

    private synchronized void processCommands(JSONObject response) {
        this.logger.logDebug("[ServerCommandExecutor][processCommands] %s.", response);
        // A null response means there is nothing to do; returning here also skips the status
        // report at the end.
        if (response == null) {
            this.logger.logDebug("[ServerCommandExecutor] No server command has been received.");
            return;
        }
        try {
            // Without a Commands array the method also returns before the report call at the end.
            if (response.has("Commands")) {
                JSONArray jCommands = response.getJSONArray("Commands");
                for (int c = 0; c < jCommands.length(); c++) {
                    try {
                        JSONObject jCommand = jCommands.getJSONObject(c);
                        ServerCommand cmd = this.commandFactory.createCommand(jCommand);
                        if (cmd == null) {
                            this.logger.logInfo("[ServerCommandExecutor] Could not get ServerCommand: %s.", jCommand.toString());
                        } else if (this.commandStatusReporter.hasStatusForToken(cmd.getToken())) {
                            this.logger.logInfo("[ServerCommandExecutor] Trying to execute command with the same token: %s.", cmd.getToken());
                        } else {
                            CommandResult result;
                            try {
                                result = cmd.execute();
                            } catch (RuntimeException e) {
                                this.logger.logError("[ServerCommandExecutor] An error occurred while processing server commands", e);
                                result = new CommandResult(Boolean.valueOf(false), null);
                            }
                            // A null result is taken as pending. No status is stored, so
                            // hasStatusForToken does not block this token later.
                            if (result == null) {
                                this.logger.logDebug("[ServerCommandExecutor] Server command is pending.");
                            } else {
                                if (!result.isSucceeded().booleanValue()) {
                                    this.logger.logWarning("[ServerCommandExecutor] ServerCommand was not successful: %s", jCommand.toString());
                                }
                                this.commandStatusReporter.setCommandStatus(cmd.getToken(), result);
                            }
                        }
                    } catch (JSONException e2) {
                        // A JSONException thrown by the factory for one entry, such as a missing
                        // Token, is logged here and the loop continues with the next index.
                        this.logger.logInfo("[ServerCommandExecutor] Failed to process ServerCommand: %s.", jCommands.getJSONObject(c));
                    }
                }
            } else {
                this.logger.logInfo("[ServerCommandExecutor] No command have been found.");
                return;
            }
        } catch (Exception e3) {
            this.logger.logError("[ServerCommandExecutor] An error occurred while processing server commands", e3);
        }
        // Reached after the loop and also after any exception caught above, so results recorded
        // before a failure are still sent.
        this.commandStatusReporter.reportCommandProcessingStatus();
    }

    public synchronized void getAndProcessServerCommands() {
        this.logger.logDebug("[ServerCommandExecutor][getAndProcessServerCommands]");
        // While the device state reports unknown, the method stops here, before any network call.
        if (this.deviceInfo.getDeviceState().isUnknown()) {
            this.logger.logDebug("[ServerCommandExecutor] Not enrolled yet.");
            return;
        }
        // Being offline is only logged; the request below is still made.
        if (!this.connectivity.hasInternet()) {
            this.logger.logDebug("[ServerCommandExecutor] is not connected");
        }
        this.serverApi.sendDeviceToken(new DeviceTokenModel(this.deviceInfo.getDeviceState().getDeviceToken()), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to JSONObject; a null response is handled by
                // processCommands.
                handleCommands((JSONObject) response);
            }

            public void handleCommands(JSONObject response) {
                ServerCommandExecutor.this.processCommands(response);
            }

            @Override
            public void onFailure(Object message) {
                this.logFailureMessage((String) message);
            }

            public void logFailureMessage(String message) {
                ServerCommandExecutor.this.logger.logInfo("[ServerCommandExecutor] Cannot retrieve server commands: %s", message);
            }

            @Override
            public void onError(Throwable throwable) {
                ServerCommandExecutor.this.logger.logError("[ServerCommandExecutor] Couldn't retrieve server commands", throwable);
            }
        });
    }
}
