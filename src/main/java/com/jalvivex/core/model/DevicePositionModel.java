/*
 * Pairs a device token with one position for Gson. Both values are checked for null when the
 * object is built and cannot change afterwards.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.Preconditions;

public class DevicePositionModel {
    private static final String DEVICE_TOKEN = "DeviceToken";
    private static final String POSITION = "Position";

    @SerializedName(DEVICE_TOKEN)
    private final String deviceToken;

    @SerializedName(POSITION)
    private final PositionModel positionModel;

    public DevicePositionModel(String deviceToken, PositionModel positionModelModels) {
        super();

        // Both checks throw NullPointerException before any field is set.
        Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
        Preconditions.checkNotNull(positionModelModels, "positionModels parameter can't be null.");

        this.deviceToken = deviceToken;
        this.positionModel = positionModelModels;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public PositionModel getPositionModel() {
        return positionModel;
    }

    @Override
    public String toString() {
        // The label in this text is "DeviceTrackModel"; it is used only for display.
        return "DeviceTrackModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", positionModel=" + positionModel +
                '}';
    }
}
