package com.jalvivex.core.gcm;

/**
 * Kind of message box a push message or a local request asks for. It travels as an int in the
 * "Action" extra.
 */
public enum GcmActionType {
    ACTION_MESSAGE(0),
    ACTION_MESSAGE_OK_CANCEL(1),
    ACTION_OK_COMPLAIN(2),
    ACTION_OK_ASK_PARENT(3),
    EXEPTION(4);

    private final int value;

    GcmActionType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /**
     * An unknown value gives ACTION_MESSAGE, the plain message box.
     */
    public static GcmActionType fromInt(int value) {
        for (GcmActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ACTION_MESSAGE;
    }
}
