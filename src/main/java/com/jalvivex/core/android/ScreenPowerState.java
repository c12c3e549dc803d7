/*
 * Stores a PowerManager and logger as a DevicePowerManager implementation and declares no methods
 * of its own.
 */
package com.jalvivex.core.android;

import android.os.PowerManager;

import app.core2.AppLogger;

public class ScreenPowerState implements DevicePowerManager {
    private final PowerManager powerManager;
    private final AppLogger logger;

    public ScreenPowerState(PowerManager powerManager, AppLogger logger) {
        this.powerManager = powerManager;
        this.logger = logger;
    }
}
