/*
 * Request asking the service to send a C2DmMessage to a device, serialized as the device token
 * plus the message's id under MessageType.
 */
package com.jalvivex.core.model;

import com.jalvivex.core.gcm.C2DmMessage;

import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public class C2DmSendModel implements ServiceModel
{
    private final String deviceToken;
    private final C2DmMessage message;

    public C2DmSendModel(String deviceToken, C2DmMessage message)
    {
        // Null arguments fail here with NullPointerException, and not later in toJson or toString,
        // which both call message.getId().
        Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
        Preconditions.checkNotNull(message, "c2DmKey parameter can't be null.");

        this.deviceToken = deviceToken;
        this.message = message;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("DeviceToken", deviceToken);
        // Only the id returned by getId is written, not the message object itself.
        json.put("MessageType", message.getId());
        return json;
    }

    @Override
    public String toString()
    {
        return "C2DmSendModel{" +
                "DeviceToken='" + deviceToken + '\'' +
                ", MessageType='" + message.getId() + '\'' +
                '}';
    }
}
