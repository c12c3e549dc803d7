package com.jalvivex.core.model;

import serialization.FieldName;

/**
 * Each annotated field is serialized under its FieldName key, including the package-private
 * apiToken.
 */
public class DeleteDeviceModel extends ServiceAutoModel {

    @FieldName("DeviceToken")
    public final String deviceToken;

    @FieldName("TargetDeviceToken")
    public final String targetDeviceToken;

    @FieldName("ApiToken")
    final String apiToken;

    public DeleteDeviceModel(String deviceToken, String targetDeviceToken, String apiToken) {
        this.deviceToken = deviceToken;
        this.targetDeviceToken = targetDeviceToken;
        this.apiToken = apiToken;
    }
}
