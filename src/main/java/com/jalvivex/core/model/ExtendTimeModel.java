package com.jalvivex.core.model;

import serialization.JsonKey;

public class ExtendTimeModel {
    @JsonKey("StartTime")
    final int startTime;
    @JsonKey("Duration")
    final int duration;

    /**
     * Start time is always zero; only the duration carries the extension.
     */
    public ExtendTimeModel(int extendedTime) {
        startTime = 0;
        duration = extendedTime;
    }
}
