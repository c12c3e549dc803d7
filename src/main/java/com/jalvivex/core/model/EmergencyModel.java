/*
 * Reports whether a device's emergency is active, with an optional position. Gson serializes it
 * under the DeviceToken, IsActive and Position keys.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class EmergencyModel {

    private static final String DEVICE_TOKEN = "DeviceToken";
    private static final String IS_ACTIVE = "IsActive";
    private static final String POSITION = "Position";

    @SerializedName(DEVICE_TOKEN)
    private final String deviceToken;

    @SerializedName(IS_ACTIVE)
    private final boolean isActive;

    @SerializedName(POSITION)
    private final PositionModel postionModel;

    /**
     * No argument is checked, so the token and position may be null.
     */
    public EmergencyModel(String deviceToken, boolean isActive, PositionModel postion) {
        this.deviceToken = deviceToken;
        this.isActive = isActive;
        this.postionModel = postion;
    }

    @Override
    public String toString() {
        return "EmergencyModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", isActive=" + isActive +
                ", postionModel=" + postionModel +
                '}';
    }
}
