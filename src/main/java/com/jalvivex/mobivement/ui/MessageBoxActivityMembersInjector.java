/*
 * Static setters in the form of Dagger's MembersInjector that write five dependencies (whitelabel
 * manager, settings, logger, notification service and daily limit tracker) straight into a
 * MessageBoxActivity's fields.
 */
package com.jalvivex.mobivement.ui;

import app.device.policy.DailyLimitTracker;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import app.core2.AppLogger;

import dagger.MembersInjector;

import notifications.NotificationService;

public abstract class MessageBoxActivityMembersInjector implements MembersInjector<MessageBoxActivity> {
  /**
   * Each setter assigns directly, so these activity fields cannot be private.
   */
  public static void injectWhitelabelManager(MessageBoxActivity instance,
      WhitelabelManager whitelabelManager) {
    instance.whitelabelManager = whitelabelManager;
  }

  public static void injectApplicationSettings(MessageBoxActivity instance,
      SettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  public static void injectLogger(MessageBoxActivity instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectNotificationService(MessageBoxActivity instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectPerApplicationUsageController(MessageBoxActivity instance,
      DailyLimitTracker perApplicationUsageController) {
    instance.perApplicationUsageController = perApplicationUsageController;
  }
}
