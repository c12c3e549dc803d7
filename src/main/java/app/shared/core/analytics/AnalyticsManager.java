package app.shared.core.analytics;

import android.os.Bundle;

import app.core2.AppLogger;

/**
 * Records analytics events and screen views. There is no analytics backend: events are written
 * to the app logger.
 */
public class AnalyticsManager {

    private final AppLogger logger;

    public AnalyticsManager(AppLogger logger) {
        this.logger = logger;
    }

    public void logEvent(String name, Bundle params) {
        logger.logInfo("[AnalyticsManager][logEvent] - %s %s", name, params);
    }

    public void logScreenView(String screenName) {
        logger.logInfo("[AnalyticsManager][logScreenView] - %s", screenName);
    }
}
