/*
 * Links a device token with its DeviceStatusModel and moves both to and from JSON or
 * SharedPreferences. Lombok's @Data adds getters, equals and hashCode. Both pieces go into the
 * same preferences file under separate keys. An empty token marks the state as unknown.
 */
package com.jalvivex.core.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import lombok.Data;

import org.json.JSONException;
import org.json.JSONObject;

@Data
public class DeviceStateModel {
    /**
     * Both constants have an empty token, so isUnknown() is true for both. They differ only in
     * status id: UNKNOWN has -1 and PENDING has 0.
     */
    public static final DeviceStateModel UNKNOWN = new DeviceStateModel("", new DeviceStatusModel());
    public static final DeviceStateModel PENDING = new DeviceStateModel("", new DeviceStatusModel(0));

    protected static final String DEVICE_TOKEN = "DeviceToken";

    private final String deviceToken;
    private final DeviceStatusModel status;

    public DeviceStateModel(String deviceToken, DeviceStatusModel status) {
        this.deviceToken = deviceToken;
        this.status = status;
    }

    public static DeviceStateModel fromJson(JSONObject json) throws JSONException {
        // Reads the token and the status from the same object. DeviceStatusModel.fromJson throws
        // unless "isSuccessful" is true.
        String deviceToken = json.getString(DEVICE_TOKEN);
        return new DeviceStateModel(deviceToken, DeviceStatusModel.fromJson(json));
    }

    public static DeviceStateModel fromSharedPrefernces(SharedPreferences preferences) throws JSONException {
        // A missing token becomes "", so the state restored from a new, empty preferences file
        // counts as unknown.
        String deviceToken = preferences.getString(DEVICE_TOKEN, "");
        DeviceStatusModel status = DeviceStatusModel.fromSharedPrefernces(preferences);
        return new DeviceStateModel(deviceToken, status);
    }

    public boolean hasDeviceToken() {
        return !TextUtils.isEmpty(deviceToken);
    }

    public boolean isUnknown() {
        return !hasDeviceToken();
    }

    /**
     * Commits the token first; the status is then written with its own editor and commit. The two
     * writes are separate, so a failure between them leaves the token stored without the matching
     * status.
     */
    public void toSharedPreferences(SharedPreferences preferences) throws JSONException {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(DEVICE_TOKEN, deviceToken);
        editor.commit();

        status.toSharedPreferences(preferences);
    }

    @Override
    public String toString() {
        return "DeviceStateModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", status=" + status +
                '}';
    }
}
