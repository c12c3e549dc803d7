package com.jalvivex.core.model;

import java.util.Date;

/**
 * One text or multimedia message as read from the device.
 */
public class SmsModel {
    private final long id;
    private final Date time;
    private final String address;
    private final String text;
    private final SmsDirectionType direction;
    private final int subId;
    private final String mmsId;
    private final int isSent;
    private final int messageType;

    public SmsModel(long id, Date time, String address, String text, SmsDirectionType direction,
                    int subId, String mmsId, int isSent, int messageType) {
        this.id = id;
        this.time = time;
        this.address = address;
        this.text = text;
        this.direction = direction;
        this.subId = subId;
        this.mmsId = mmsId;
        this.isSent = isSent;
        this.messageType = messageType;
    }

    public long getId() {
        return id;
    }

    public Date getTime() {
        return time;
    }

    public String getAddress() {
        return address;
    }

    public String getText() {
        return text;
    }

    public SmsDirectionType getDirection() {
        return direction;
    }

    public int getSubId() {
        return subId;
    }

    public String getMmsId() {
        return mmsId;
    }

    public int getIsSent() {
        return isSent;
    }

    public int getMessageType() {
        return messageType;
    }
}
