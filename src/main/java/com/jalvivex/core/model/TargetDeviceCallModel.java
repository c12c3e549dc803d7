package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A call the parent's device makes about one target device: its own token, its API token and the
 * target's token.
 */
public class TargetDeviceCallModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("ApiToken")
    private final String apiToken;

    @SerializedName("TargetDeviceToken")
    private final String targetDeviceToken;

    public TargetDeviceCallModel(String deviceToken, String apiToken, String targetDeviceToken) {
        this.deviceToken = deviceToken;
        this.apiToken = apiToken;
        this.targetDeviceToken = targetDeviceToken;
    }
}
