/*
 * Request body naming the caller's device token, the device to remove and an API token, serialised
 * by Gson under the annotated names.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class DeleteDeviceModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    public final String deviceToken;

    @SerializedName("TargetDeviceToken")
    public final String targetDeviceToken;

    /**
     * Package-private, unlike the two public tokens, yet Gson still writes it under ApiToken
     * because it serialises fields whatever their access.
     */
    @SerializedName("ApiToken")
    final String apiToken;

    public DeleteDeviceModel(String deviceToken, String targetDeviceToken, String apiToken) {
        this.deviceToken = deviceToken;
        this.targetDeviceToken = targetDeviceToken;
        this.apiToken = apiToken;
    }
}
