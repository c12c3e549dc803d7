package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A check-in: the server answers with the device's current status and policies.
 */
public class UpdateStatusModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    public UpdateStatusModel(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
