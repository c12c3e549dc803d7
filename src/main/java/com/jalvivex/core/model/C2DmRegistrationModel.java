/*
 * Registration request that pairs a device token with a C2DM key and serializes them as
 * DeviceToken and C2DMKey.
 */
package com.jalvivex.core.model;

import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public class C2DmRegistrationModel implements ServiceModel
{
    private final String deviceToken;
    private final String c2DmKey;

    public  C2DmRegistrationModel(String deviceToken, String c2DmKey)
    {
        // Both arguments are checked here with Guava Preconditions, which throw
        // NullPointerException with the given message. Because of this check, toJson and toString
        // always see non-null values and always write both keys.
        Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
        Preconditions.checkNotNull(c2DmKey, "c2DmKey parameter can't be null.");

        this.deviceToken = deviceToken;
        this.c2DmKey = c2DmKey;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("DeviceToken", deviceToken);
        // The JSON key is spelled C2DMKey, in uppercase, which differs from the field name.
        json.put("C2DMKey", c2DmKey);
        return json;
    }

    @Override
    public String toString()
    {
        return "C2DmModel{" +
                "deviceToken='" + deviceToken + '\'' +
                ", c2DmKey='" + c2DmKey + '\'' +
                '}';
    }
}
