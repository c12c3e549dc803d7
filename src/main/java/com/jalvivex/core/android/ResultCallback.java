package com.jalvivex.core.android;

import android.net.Uri;

/**
 * The system settings navigator: a result names the settings action to open for its Uri, an
 * error delivers only a message.
 */
public interface ResultCallback extends SettingsLauncher {
    void onResult(String json, Uri uri);

    void onError(String error);
}
