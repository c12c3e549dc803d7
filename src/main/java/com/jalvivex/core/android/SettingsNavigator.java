/*
 * Opens system settings screens by action name, optionally with a data Uri, from the application
 * context. Every public entry, including the result callback, goes through launchSettingsAction.
 * That method checks that some activity handles the intent and logs instead of launching when none
 * does. Errors reported to the callback are only logged.
 */
package com.jalvivex.core.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import app.core2.AppLogger;

public class SettingsNavigator implements ResultCallback {
    private final Context context;
    private final AppLogger logger;

    public SettingsNavigator(Context context, AppLogger logger) {
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK, which
        // is added at launch.
        this.context = context.getApplicationContext();
        this.logger = logger;
    }

    private void launchSettingsAction(String action,
                                      @Nullable Intent extrasIntent,
                                      @Nullable Uri uri) {
        Intent intent = new Intent(action);
        if (extrasIntent != null) {
            intent.putExtras(extrasIntent);
        }
        if (uri != null) {
            intent.setData(uri);
        }

        // resolveActivity returns null when no installed activity matches; without this check
        // startActivity would throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            logger.logInfo("Cannot find this settings action in the system: %s", action);
            return;
        }

        // Together these flags open settings in a new, cleared task with no animation, leaving it
        // out of recents and the back history.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void openSettings(String action) {
        launchSettingsAction(action, null, null);
    }

    @Override
    public void openSettingsWithUri(String action, Uri uri) {
        launchSettingsAction(action, null, uri);
    }

    /**
     * The result of a settings request names the settings action to open, for the given Uri.
     */
    @Override
    public void onResult(String action, Uri uri) {
        launchSettingsAction(action, null, uri);
    }

    @Override
    public void onError(String error) {
        logger.logInfo("[SettingsNavigator][onError] - %s", error);
    }
}
