/*
 * JSON payload holding a device token, a target device token, a title, a status code and an admin
 * password. The four-argument constructor rejects a null token or title with NullPointerException.
 * The five-argument one delegates to it and then replaces the password.
 */
package com.jalvivex.core.model;

import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingDeviceModel implements ServiceModel {
    private final String deviceToken;
    private final String targetDeviceToken;
    /**
     * Defaults to empty so that toJson still writes an AdminPwd key when the shorter constructor
     * is used.
     */
    private String adminPwd = "";
    private final String title;
    private final int status;

    public PendingDeviceModel(String deviceToken, String targetDeviceToken,
                              String title, int status) {
        Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
        this.deviceToken = deviceToken;
        Preconditions.checkNotNull(targetDeviceToken, "targetDeviceToken parameter can't be null.");
        this.targetDeviceToken = targetDeviceToken;
        Preconditions.checkNotNull(title, "title parameter can't be null.");
        this.title = title;
        this.status = status;
    }

    public PendingDeviceModel(String deviceToken, String targetDeviceToken,
                              String title, int status, String adminPwd) {
        this(deviceToken, targetDeviceToken, title, status);
        // Not null-checked. A null password here makes toJson drop AdminPwd, because org.json's
        // put removes a key when given a null value.
        this.adminPwd = adminPwd;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceToken", deviceToken);
        json.put("TargetDeviceToken", targetDeviceToken);
        json.put("Title", title);
        json.put("Status", status);
        json.put("AdminPwd", adminPwd);
        return json;
    }
}
