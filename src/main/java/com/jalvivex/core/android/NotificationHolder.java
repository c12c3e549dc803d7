/*
 * Keeps one Notification. The first get lazily builds a default background notification with
 * big-text style, and later calls return that same instance until setNotification replaces it.
 */
package com.jalvivex.core.android;

import android.app.Notification;
import android.content.Context;

import app.device.policy.NotificationDelivery;

public class NotificationHolder {

    private Notification notification;
    private final Context context;

    public NotificationHolder(Context context) {
        this.context = context;
    }

    public Notification getNotification() {
        if (notification == null)
            notification = NotificationDelivery.createBackgroundNotificationBuilder(context)
                    .setStyle(new androidx.core.app.NotificationCompat.BigTextStyle()).build();
        return notification;
    }

    /**
     * Passing null makes the next getNotification call build a fresh default.
     */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
