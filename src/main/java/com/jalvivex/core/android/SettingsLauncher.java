package com.jalvivex.core.android;

import android.net.Uri;

/**
 * Opens a system settings screen by its action, optionally for a data Uri (such as the app's
 * package).
 */
public interface SettingsLauncher {

    void openSettings(String action);

    void openSettingsWithUri(String action, Uri uri);

    default void openSettings(String action, Uri uri) {
        openSettingsWithUri(action, uri);
    }

    default void navigate(String action, Uri uri) {
        openSettingsWithUri(action, uri);
    }
}
