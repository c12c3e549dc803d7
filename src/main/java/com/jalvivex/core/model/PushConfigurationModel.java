package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request model of the DeviceSink/ClassificationSink call of the same name; its fields are
 * written by Gson. Configuration is the device's configuration file, Base64-encoded.
 */
public class PushConfigurationModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    @SerializedName("Configuration")
    private final String configuration;

    public PushConfigurationModel(String deviceToken, String configuration) {
        this.deviceToken = deviceToken;
        this.configuration = configuration;
    }
}
