package com.jalvivex.core.hardware.wifi;

/**
 * Common type of the Wi-Fi mapper classes.
 */
public interface WiFiMapper {
}
