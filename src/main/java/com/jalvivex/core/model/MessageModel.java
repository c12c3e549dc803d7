/*
 * Immutable record of one received message, with the id and name of the device it came from and
 * its arrival time. The constructor stores each argument as given, and the getters return those
 * same references.
 */
package com.jalvivex.core.model;

import java.util.Date;

public class MessageModel {

    private final String deviceId;
    private final String deviceName;
    private final Date incomingTime;
    private final String message;

    public MessageModel(String deviceId, String deviceName, Date incomingTime, String message) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.incomingTime = incomingTime;
        this.message = message;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Date getIncomingTime() {
        return incomingTime;
    }

    public String getMessage() {
        return message;
    }
}
