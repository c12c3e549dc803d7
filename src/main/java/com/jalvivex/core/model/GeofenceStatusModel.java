/*
 * Gson-mapped models for location reporting: the outer class carries one device's state for a
 * geofence id with a position, and the nested DeviceTrackModel carries a device token with a list
 * of positions. Both are immutable after construction and render their fields in toString.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.google.common.base.Preconditions;

public class GeofenceStatusModel {

    /**
     * Key names live in constants so each SerializedName annotation, which needs a compile-time
     * constant, uses the same spelling as the rest of the class.
     */
    private static final String DEVICE_TOKEN = "DeviceToken";
    private static final String STATE = "State";
    private static final String GEOFENCE_ID = "GeofenceId";
    private static final String POSITION = "Position";

    @SerializedName(STATE)
    private final int state;

    @SerializedName(GEOFENCE_ID)
    private final int geofenceId;

    @SerializedName(DEVICE_TOKEN)
    private final String deviceToken;

    /**
     * Serialized under "Position"; may be null, since the constructor does not check it.
     */
    @SerializedName(POSITION)
    private final PositionModel postionModel;

    public GeofenceStatusModel(final String deviceToken, final int state, final int geofenceId, final PositionModel postionModel) {
        this.deviceToken = deviceToken;
        this.state = state;
        this.geofenceId = geofenceId;
        this.postionModel = postionModel;
    }

    @Override
    public String toString() {
        return "GeofenceStatusModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", State=" + state +
                ", geofenceId=" + geofenceId +
                ", postionModel=" + postionModel +
                '}';
    }

    /**
     * Unlike the outer class, this constructor rejects null arguments with NullPointerException
     * through Guava Preconditions.
     */
    public static class DeviceTrackModel {
        static final String POSITIONS = "Positions";
        private static final String DEVICE_TOKEN = "DeviceToken";
        private static final String TIME_ZONE = "TimeZone";
        private static final int MILLISECONDS_IN_HOUR = 3600000;

        @SerializedName(DEVICE_TOKEN)
        private final String deviceToken;

        @SerializedName(POSITIONS)
        private final List<PositionModel> positionModels;

        public DeviceTrackModel(final String deviceToken, final List<PositionModel> positionModels) {
            Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
            Preconditions.checkNotNull(positionModels, "positionModels parameter can't be null.");
            this.deviceToken = deviceToken;
            // The list reference is kept as passed, so later changes to the caller's list are
            // visible through getPositionModels.
            this.positionModels = positionModels;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public List<PositionModel> getPositionModels() {
            return positionModels;
        }

        @Override
        public String toString() {
            return "DeviceTrackModel{" +
                    "deviceToken='" + deviceToken + '\'' +
                    ", positionModels=" + positionModels +
                    '}';
        }
    }
}
