package app.handlers;

import android.content.Context;
import android.os.Bundle;

import app.core2.AppLogger;
import app.settings.SettingsStorage;
import notifications.NotificationListener;

/**
 * Logs the packages removed while the device is protected.
 */
public class UninstallReceiver implements NotificationListener {

    private final SettingsStorage settings;
    private final AppLogger logger;
    private final Context context;

    public UninstallReceiver(SettingsStorage settings, AppLogger logger, Context context) {
        this.settings = settings;
        this.logger = logger;
        this.context = context;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (settings.isStatusActive()) {
            logger.logInfo("[UninstallReceiver][onNotification] - %s removed from %s",
                    extras == null ? null : extras.getString("APP_NAME"), context.getPackageName());
        }
    }
}
