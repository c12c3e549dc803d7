/*
 * Login request body of user name, device serial number and device model; Lombok generates the
 * three-argument constructor in field order, and toString.
 */
package com.jalvivex.core.model;

import lombok.AllArgsConstructor;
import lombok.ToString;

import org.json.JSONException;
import org.json.JSONObject;

@ToString
@AllArgsConstructor
public class LoginModel implements ServiceModel {
    private final String username;
    private final String deviceSerialNumber;
    private final String deviceModel;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("UserName", username);
        json.put("DeviceSerialNumber", deviceSerialNumber);
        // The device model is sent under the "Title" key.
        json.put("Title", deviceModel);
        return json;
    }
}
