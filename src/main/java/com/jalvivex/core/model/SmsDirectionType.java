package com.jalvivex.core.model;

import android.provider.Telephony;

/**
 * Direction of a text message, with the Telephony message type it stands for.
 */
public enum SmsDirectionType {
    MESSAGE_TYPE_SENT(Telephony.Sms.MESSAGE_TYPE_SENT);

    private final int type;

    SmsDirectionType(int type) {
        this.type = type;
    }

    public int toInt() {
        return type;
    }
}
