/*
 * Holds static setters that Dagger injection uses to write the usage access helper, the overlay
 * permission manager and the notification service into the activity's fields, one field per
 * method.
 */
package com.jalvivex.mobivement.ui;

import app.control.UsageAccessHelper;

import com.jalvivex.core.android.OverlayPermissionManager;

import dagger.MembersInjector;

import notifications.NotificationService;

public abstract class UsageAccessOrOverlayPermissionMissingActivity_MembersInjector implements MembersInjector {
  /**
   * Assigns directly without checks, so a null argument leaves the field null.
   */
  public static void injectAppStatsHelper(UsageAccessOrOverlayPermissionMissingActivity instance,
      UsageAccessHelper appStatsHelper) {
    instance.appStatsHelper = appStatsHelper;
  }

  public static void injectOverlayManager(UsageAccessOrOverlayPermissionMissingActivity instance,
      OverlayPermissionManager overlayManager) {
    instance.overlayManager = overlayManager;
  }

  public static void injectNotificationService(UsageAccessOrOverlayPermissionMissingActivity instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
