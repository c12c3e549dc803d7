package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * This device's token together with its secure token.
 */
public class SecureDeviceTokenModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("SecureDeviceToken")
    private final String secureDeviceToken;

    public SecureDeviceTokenModel(String deviceToken, String secureDeviceToken) {
        this.deviceToken = deviceToken;
        this.secureDeviceToken = secureDeviceToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getSecureDeviceToken() {
        return secureDeviceToken;
    }
}
