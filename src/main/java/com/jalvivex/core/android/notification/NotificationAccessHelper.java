package com.jalvivex.core.android.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.jalvivex.core.android.ResultCallback;
import text.TextManager;

/**
 * Notification access (the app among the enabled notification listeners): tells whether it is
 * granted and opens the system screen that grants it.
 */
public class NotificationAccessHelper {

    private final ResultCallback systemSettingsNavigator;
    private final TextManager textManager;
    private final Handler handler;

    public NotificationAccessHelper(ResultCallback systemSettingsNavigator, TextManager textManager, Handler handler) {
        this.systemSettingsNavigator = systemSettingsNavigator;
        this.textManager = textManager;
        this.handler = handler;
    }

    public boolean isAccessGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public boolean isNotificationListenerEnabled(Context context) {
        return isAccessGranted(context);
    }

    public void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            systemSettingsNavigator.onError(e.getMessage());
        }
    }

    public void showNotificationSettings(Context context) {
        openSettings(context);
    }
}
