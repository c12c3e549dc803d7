package com.jalvivex.core.android;

/**
 * The device's screen-power control, picked per platform (plain PowerManager, or Knox lock-screen
 * policy).
 */
public interface DevicePowerManager {
}
