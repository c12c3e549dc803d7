package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server for the OEM licence key of this device.
 */
public class OemLicenseModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    private final String deviceToken;

    public OemLicenseModel(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
