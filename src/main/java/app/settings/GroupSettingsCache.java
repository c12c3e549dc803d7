/*
 * Holds a GroupSettingsModel in memory and, as a NotificationListener, drops it on every
 * notification it receives.
 */
package app.settings;

import android.os.Bundle;

import com.jalvivex.core.model.GroupSettingsModel;

import app.core2.AppLogger;
import notifications.NotificationListener;

/**
 * In-memory cache for group settings; any notification clears it.
 */

public class GroupSettingsCache implements NotificationListener {
    private GroupSettingsModel cachedGroupSettings;

    private final SettingsStorage settings;
    private final AppLogger logger;

    public GroupSettingsCache(SettingsStorage settings, AppLogger logger) {
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        // The action and extras are ignored, so any event clears the cache.
        cachedGroupSettings = null;
    }
}
