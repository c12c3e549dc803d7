package com.jalvivex.core.appmgmt;

/**
 * A snapshot of the two quick-access flags taken from the device's policies.
 */
public interface QuickAccessSettingsSnapshot {
    boolean isQuickAccessEnabled();

    boolean isQuickAccessAvailable();
}
