package com.jalvivex.core.android.notification;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. Declared in the manifest, it makes the app one of the listeners
 * that the system's notification access screen offers; NotificationAccessHelper then finds the app
 * among the enabled ones. It reads no notifications.
 */
public class NotificationAccessService extends NotificationListenerService {
}
