/*
 * Ties a boolean preference, stored as 1 or 0 under the subclass's key, to a content observer on
 * the system setting with the same key. enable writes the value and registers the observer,
 * disable writes 0 and unregisters it, and isPreferenceSet reads the value back. The observer is
 * created once in the constructor, so repeated enable and disable calls reuse it.
 */
package com.jalvivex.core.android;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.core2.AppLogger;
import app.device.policy.EventLogger;
import app.device.policy.SignatureException;
import notifications.NotificationService;

public abstract class SettingManager {

    private final AppLogger logger;
    private final IntStore preferences;
    private SettingObserver observer;
    private Uri uri;
    private final Context context;
    private boolean active;

    protected SettingManager(Context context,
                             AppLogger logger,
                             IntStore preferences,
                             Handler handler,
                             EventLogger eventLogger,
                             NotificationService notificationService) {
        this.logger = logger;
        this.preferences = preferences;
        this.observer = new SettingObserver(this, notificationService);
        this.uri = null;
        this.context = context;
    }

    protected void registerObserver() {
        ContentResolver resolver = context.getContentResolver();
        // Registers only the exact URI, without descendants; a subclass may return null from
        // getUri to skip registration.
        if (this.observer != null && this.getUri() != null) {
            resolver.registerContentObserver(this.getUri(), false, this.observer);
        }
    }

    protected abstract String getPreferenceKey();

    protected Uri getUri() {
        return android.provider.Settings.System.getUriFor(getPreferenceKey());
    }

    public boolean isPreferenceSet() {
        try {
            // Any value above 0 counts as set; a stored 0 or a read failure gives false.
            return this.preferences.getInt(getPreferenceKey()) > 0 ? true : false;
        } catch (SignatureException e) {
            logger.logError("Cannot get preference", e);
            return false;
        }
    }

    protected void unregisterObserver() {
        ContentResolver resolver = context.getContentResolver();
        if (this.observer != null) {
            resolver.unregisterContentObserver(this.observer);
        }
    }

    protected void writePreference(boolean state) {
        try {
            preferences.putInt(this.getPreferenceKey(),
                    state ? 1 : 0);

        } catch (SignatureException e) {
            logger.logInfo("Cannot set preferences: %s", e.getMessage());
        }
    }

    public void enable(boolean state) {
        // enable(false) still marks the manager active and starts observing; only the stored value
        // differs.
        active = true;
        writePreference(state);
        registerObserver();

    }

    public void disable() {
        // A write failure is only logged, so the observer is unregistered either way.
        writePreference(false);
        unregisterObserver();
        active = false;
    }
}
