/*
 * Static helpers in the Dagger members-injector style, each assigning one dependency to the
 * matching field of a MapMenuFragment. The dependencies are the settings, the logger, the
 * notification service, the command feedback manager, the storage registry and the whitelabel
 * manager. They write the fields directly, so those fields must be visible within this package.
 * Nothing here checks for null values or enforces an order of calls.
 */
package com.jalvivex.mobivement.ui.map;

import app.core2.AppLogger;
import notifications.NotificationService;
import app.server.ServerCommandFeedbackManager;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import storage.SmsStoreRegistry;

import dagger.MembersInjector;

public abstract class MapMenuFragmentInjector implements MembersInjector<MapMenuFragment> {

  public static void injectApplicationSettings(
      MapMenuFragment instance, SettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  public static void injectLogger(MapMenuFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectNotificationService(
      MapMenuFragment instance, NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectServerCommandFeedbackManager(
      MapMenuFragment instance, ServerCommandFeedbackManager serverCommandFeedbackManager) {
    instance.serverCommandFeedbackManager = serverCommandFeedbackManager;
  }

  public static void injectStorageProvider(
      MapMenuFragment instance, SmsStoreRegistry storageProvider) {
    instance.storageProvider = storageProvider;
  }

  public static void injectWhitelabelManager(
      MapMenuFragment instance, WhitelabelManager whitelabelManager) {
    instance.whitelabelManager = whitelabelManager;
  }
}
