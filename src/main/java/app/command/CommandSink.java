/*
 * Four calls that each pass one token, status or command model together with a ResultCallback,
 * since none of them returns a value. ReliableCommandService both implements this interface and
 * wraps another instance of it that does the direct sending.
 */
package app.command;

import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.core.model.TargetDeviceTokenModel;
import com.jalvivex.core.model.command.send.ServerCommandModel;
import com.jalvivex.core.model.command.send.ServerCommandStatusModel;

public interface CommandSink {
    void sendTargetToken(TargetDeviceTokenModel model, ResultCallback callback);

    void sendDeviceToken(DeviceTokenModel model, ResultCallback callback);

    void reportStatus(ServerCommandStatusModel model, ResultCallback callback);

    void sendCommand(ServerCommandModel model, ResultCallback callback);
}
