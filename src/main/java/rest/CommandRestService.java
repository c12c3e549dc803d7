package rest;

import app.command.CommandSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.core.model.TargetDeviceTokenModel;
import com.jalvivex.core.model.command.send.ServerCommandModel;
import com.jalvivex.core.model.command.send.ServerCommandStatusModel;

import java.util.concurrent.ExecutorService;

/**
 * Command/*: commands between the parent's and the children's devices.
 * <ul>
 * <li>SendCommand queues a command for the target device.</li>
 * <li>GetCommands (the device token) answers with {"Commands":[{Type,Token,Payload}]} queued for
 * this device; the whole reply goes to the callback.</li>
 * <li>ReportStatus sends the results of executed commands.</li>
 * <li>GetCommandsResponses (sender and target) answers with {"Results":[{Token,Succeeded,
 * Result}]} for the commands sent to the target; the whole reply goes to the callback.</li>
 * </ul>
 */
public class CommandRestService extends RestService implements CommandSink {

    public CommandRestService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("Command", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void sendTargetToken(TargetDeviceTokenModel model, ResultCallback callback) {
        post("GetCommandsResponses", model, WHOLE_REPLY, callback);
    }

    @Override
    public void sendDeviceToken(DeviceTokenModel model, ResultCallback callback) {
        post("GetCommands", model, WHOLE_REPLY, callback);
    }

    @Override
    public void reportStatus(ServerCommandStatusModel model, ResultCallback callback) {
        post("ReportStatus", model, NO_CONTENT, callback);
    }

    @Override
    public void sendCommand(ServerCommandModel model, ResultCallback callback) {
        post("SendCommand", model, NO_CONTENT, callback);
    }
}
