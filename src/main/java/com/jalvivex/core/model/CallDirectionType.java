/*
 * Call directions with fixed integer codes. fromCallLogType maps call-log type values onto
 * incoming, outgoing, missed or unknown.
 */
package com.jalvivex.core.model;

public enum CallDirectionType {
    CALL_DIR_INCOMING(1),
    CALL_DIR_OUTGOING(2),
    CALL_DIR_MISSED(3),
    CALL_DIR_UNKNOWN(0);

    private final int directionValue;

    CallDirectionType(int directionValue) {
        this.directionValue = directionValue;
    }

    public int toInt()
    {
        return this.directionValue;
    }

    public static CallDirectionType fromCallLogType(int type)
    {
        // Call log types 4 to 7 are all reported as incoming calls
        if (type == 4 || type == 5 || type == 6 || type == 7)
        {
            return CallDirectionType.CALL_DIR_INCOMING;
        }
        else
        {
            // Values 1 to 3 map directly by code. Anything else, such as 8 or -1, falls back to
            // CALL_DIR_UNKNOWN through fromInt.
            return fromInt(type);
        }
    }

    public static CallDirectionType fromInt(int direction)
    {
        // Linear search over values(). Code 0 matches CALL_DIR_UNKNOWN directly, and any unmatched
        // code also ends there.
        for (CallDirectionType directionType : CallDirectionType.values())
        {
            if (directionType.toInt() == direction)
            {
                return directionType;
            }
        }
        return CallDirectionType.CALL_DIR_UNKNOWN;
    }
}
