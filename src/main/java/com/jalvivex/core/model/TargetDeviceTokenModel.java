package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * This device's token together with the token of the device it asks about.
 */
public class TargetDeviceTokenModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("TargetDeviceToken")
    private final String targetDeviceToken;

    public TargetDeviceTokenModel(String deviceToken, String targetDeviceToken) {
        this.deviceToken = deviceToken;
        this.targetDeviceToken = targetDeviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getTargetDeviceToken() {
        return targetDeviceToken;
    }
}
