/*
 * Static setters that fill three fields of an AccessibilityPermissionMissingActivity (the
 * accessibility monitor, notification service and text manager) so Dagger can inject them; each
 * only assigns its argument, so calling one again replaces the earlier value.
 */
package com.jalvivex.core.ui;

import dagger.MembersInjector;

import app.accessibility.AccessibilityMonitor;
import notifications.NotificationService;
import text.TextManager;

public abstract class AccessibilityPermissionMissingInjector implements MembersInjector<AccessibilityPermissionMissingActivity> {

    public static void injectAccessibilityManager(AccessibilityPermissionMissingActivity instance, AccessibilityMonitor accessibilityManager) {
        instance.accessibilityManager = accessibilityManager;
    }

    public static void injectNotificationService(AccessibilityPermissionMissingActivity instance, NotificationService notificationService) {
        instance.notificationService = notificationService;
    }

    public static void injectTextManager(AccessibilityPermissionMissingActivity instance, TextManager textManager) {
        instance.textManager = textManager;
    }
}
