package com.jalvivex.core.hardware.wifi;

/**
 * Access to this device's Wi-Fi adapter.
 */
public interface WiFiManager {

    /**
     * The adapter's MAC address without colons, or null when it can't be read.
     */
    String getMacAddress();
}
