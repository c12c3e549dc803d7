package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Payload of the time-out command: the child device is blocked for Duration seconds from now.
 */
public class TimeoutModel {
    @SerializedName("Duration")
    final int duration;

    public TimeoutModel(int duration) {
        this.duration = duration;
    }
}
