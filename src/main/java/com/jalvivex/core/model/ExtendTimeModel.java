/*
 * Gson-mapped body holding a duration, with the start time always fixed at zero.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class ExtendTimeModel {
    @SerializedName("StartTime")
    final int startTime;
    @SerializedName("Duration")
    final int duration;

    public ExtendTimeModel(int extendedTime) {
        startTime = 0;
        duration = extendedTime;
    }
}
