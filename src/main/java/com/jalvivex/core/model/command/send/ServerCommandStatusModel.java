package com.jalvivex.core.model.command.send;

import com.google.gson.annotations.SerializedName;
import com.jalvivex.core.model.ServiceAutoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The results this device reports for the commands it executed, one entry per command token. The
 * entries are copied when the model is built, so later changes to the map are not sent.
 */
public class ServerCommandStatusModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("Results")
    private final List<Status> results = new ArrayList<>();

    public ServerCommandStatusModel(String deviceToken, Map commandStatuses) {
        this.deviceToken = deviceToken;
        for (Object entry : commandStatuses.entrySet()) {
            Map.Entry status = (Map.Entry) entry;
            CommandResult result = (CommandResult) status.getValue();
            if (result != null) {
                results.add(new Status(((Number) status.getKey()).longValue(), result));
            }
        }
    }

    public boolean isEmpty() {
        return results.isEmpty();
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    static class Status {
        @SerializedName("Token")
        final long token;

        @SerializedName("Succeeded")
        final Boolean succeeded;

        @SerializedName("Result")
        final String result;

        Status(long token, CommandResult result) {
            this.token = token;
            this.succeeded = result.isSucceeded();
            this.result = result.getResult();
        }
    }
}
