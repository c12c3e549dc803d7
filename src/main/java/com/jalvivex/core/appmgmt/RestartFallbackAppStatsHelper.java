package com.jalvivex.core.appmgmt;

import android.content.Context;

import app.control.UsageAccessHelper;
import app.core2.AppLogger;
import storage.SettingsStore;

/**
 * Wraps the usage-stats provider and keeps the last foreground activity it reported in the
 * settings store. When the provider has nothing (right after a restart the event log may not
 * reach back far enough), the stored activity is answered instead.
 */
public class RestartFallbackAppStatsHelper implements UsageAccessHelper {

    private static final String KEY_LAST_ACTIVITY = "last_foreground_activity";
    private static final String KEY_LAST_ACTIVITY_TIME = "last_foreground_activity_time";

    private final UsageAccessHelper provider;
    private final SettingsStore settingsStore;
    private final AppLogger logger;

    public RestartFallbackAppStatsHelper(UsageAccessHelper provider, SettingsStore settingsStore, AppLogger logger) {
        this.provider = provider;
        this.settingsStore = settingsStore;
        this.logger = logger;
    }

    @Override
    public boolean hasUsageAccess() {
        return provider.hasUsageAccess();
    }

    @Override
    public void requestAccess(String packageName) {
        provider.requestAccess(packageName);
    }

    @Override
    public void openUsageAccessSettings(Context context) {
        provider.openUsageAccessSettings(context);
    }

    @Override
    public ActivityData getActivityData() {
        ActivityData data = provider.getActivityData();
        if (data != null && data.packageName != null && !data.packageName.isEmpty()) {
            try {
                settingsStore.putString(KEY_LAST_ACTIVITY, data.toComponentString());
                settingsStore.putLong(KEY_LAST_ACTIVITY_TIME, data.evidenceTimestampMillis);
            } catch (RuntimeException e) {
                logger.logWarning("[RestartFallbackAppStatsHelper][getActivityData] - cannot store activity: %s", e.getMessage());
            }
            return data;
        }
        try {
            String stored = settingsStore.getString(KEY_LAST_ACTIVITY);
            if (stored == null || stored.isEmpty()) {
                return data;
            }
            logger.logDebug("[RestartFallbackAppStatsHelper][getActivityData] - using stored activity %s", stored);
            ActivityData fallback = new ActivityData(stored);
            fallback.evidenceTimestampMillis = settingsStore.getLong(KEY_LAST_ACTIVITY_TIME);
            return fallback;
        } catch (RuntimeException e) {
            logger.logWarning("[RestartFallbackAppStatsHelper][getActivityData] - cannot read stored activity: %s", e.getMessage());
            return data;
        }
    }

    @Override
    public void initialize(Context context) {
        provider.initialize(context);
    }
}
