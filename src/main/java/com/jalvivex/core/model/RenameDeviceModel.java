package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gives the target device a new title, sent by the parent's device with its API token.
 */
public class RenameDeviceModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("TargetDeviceToken")
    private final String targetDeviceToken;

    @SerializedName("ApiToken")
    private final String apiToken;

    @SerializedName("Title")
    private final String title;

    public RenameDeviceModel(String deviceToken, String targetDeviceToken, String apiToken, String title) {
        this.deviceToken = deviceToken;
        this.targetDeviceToken = targetDeviceToken;
        this.apiToken = apiToken;
        this.title = title;
    }
}
