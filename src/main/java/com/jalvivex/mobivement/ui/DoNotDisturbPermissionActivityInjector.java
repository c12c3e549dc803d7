/*
 * Static setters that fill three fields of a DoNotDisturbPermissionActivity: the device
 * notifications manager, the notification service and the app context.
 */
package com.jalvivex.mobivement.ui;

import com.jalvivex.mobivement.context.MobivementContext;

import dagger.MembersInjector;

import notifications.NotificationService;

import notifications.DeviceNotificationsManager;

/**
 * Each setter assigns directly and holds no state of its own. The activity's fields are only
 * usable after these setters have run.
 */
public abstract class DoNotDisturbPermissionActivityInjector implements MembersInjector {
    public static void injectDeviceNotificationsManager(DoNotDisturbPermissionActivity activity, DeviceNotificationsManager deviceNotificationsManager) {
        activity.deviceNotificationsManager = deviceNotificationsManager;
    }

    public static void injectNotificationService(DoNotDisturbPermissionActivity activity, NotificationService notificationService) {
        activity.notificationService = notificationService;
    }

    public static void injectMobivementContext(DoNotDisturbPermissionActivity activity, MobivementContext mobivementContext) {
        activity.mobivementContext = mobivementContext;
    }
}
