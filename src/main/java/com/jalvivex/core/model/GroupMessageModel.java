/*
 * Request body pairing a device token with message text; toJson writes them under "DeviceToken"
 * and "Text".
 */
package com.jalvivex.core.model;

import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageModel implements ServiceModel {
    private final String deviceToken;
    private final String text;

    /**
     * Both arguments must be non-null, otherwise Guava Preconditions throws NullPointerException
     * with the given message, so toJson always has two values to write.
     */
    public GroupMessageModel(final String deviceToken, final String text) {
        Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
        Preconditions.checkNotNull(text, "text parameter can't be null.");
        this.deviceToken = deviceToken;
        this.text = text;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("DeviceToken", deviceToken);
        json.put("Text", text);
        return json;
    }

    @Override
    public String toString() {
        return "GroupMessageModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
