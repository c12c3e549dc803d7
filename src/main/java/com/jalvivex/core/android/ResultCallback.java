package com.jalvivex.core.android;

import android.net.Uri;

/**
 * Success delivers a JSON string with its Uri. Failure delivers only an error message.
 */
public interface ResultCallback {
    void onResult(String json, Uri uri);

    void onError(String error);
}
