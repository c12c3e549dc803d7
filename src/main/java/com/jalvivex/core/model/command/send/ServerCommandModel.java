package com.jalvivex.core.model.command.send;

import com.google.gson.annotations.SerializedName;
import com.jalvivex.core.model.ServiceAutoModel;

/**
 * A command one device sends to another through the server. The command token is the send time
 * in milliseconds; the payload is the command's own JSON text.
 */
public class ServerCommandModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("Token")
    private final long commandToken;

    @SerializedName("TargetDeviceToken")
    private final String targetDeviceToken;

    @SerializedName("Type")
    private final int commandType;

    @SerializedName("Payload")
    private final String payload;

    public ServerCommandModel(String deviceToken, long commandToken, String targetDeviceToken, int commandType, String payload) {
        this.deviceToken = deviceToken;
        this.commandToken = commandToken;
        this.targetDeviceToken = targetDeviceToken;
        this.commandType = commandType;
        this.payload = payload;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public long getCommandToken() {
        return commandToken;
    }

    public String getTargetDeviceToken() {
        return targetDeviceToken;
    }

    public int getCommandType() {
        return commandType;
    }

    public String getPayload() {
        return payload;
    }
}
