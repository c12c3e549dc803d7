package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Names this device to the server by its token.
 */
public class DeviceTokenModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    public DeviceTokenModel(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
