/*
 * Static setters that assign each dependency into the matching field of a
 * MessengerDeviceListFragment: the component registry, device storage, notification service,
 * options-menu callbacks, logger, Firebase service and editable settings. Each method is one
 * assignment with no checks, so they can run in any order and a null argument leaves the field
 * null. The class is abstract and exposes only these helpers for MembersInjector use.
 */
package com.jalvivex.mobivement.ui.messages;

import com.jalvivex.core.ui.MenuCallbacks;

import dagger.MembersInjector;

import app.firebase.FirebaseService;
import notifications.NotificationService;
import app.command.ComponentRegistry;
import app.settings.EditableSettingsStorage;
import app.core2.AppLogger;
import storage.DeviceStorage;

public abstract class MessengerDeviceListFragmentInjector implements MembersInjector<MessengerDeviceListFragment> {
  /**
   * The ComponentRegistry argument lands in the field named remoteServiceProvider.
   */
  public static void injectRemoteServiceProvider(
      MessengerDeviceListFragment instance, ComponentRegistry remoteServiceProvider) {
    instance.remoteServiceProvider = remoteServiceProvider;
  }

  public static void injectStorage(MessengerDeviceListFragment instance, DeviceStorage storage) {
    instance.storage = storage;
  }

  public static void injectNotificationService(
      MessengerDeviceListFragment instance, NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectOptionsMenuHandler(
      MessengerDeviceListFragment instance, MenuCallbacks optionsMenuHandler) {
    instance.optionsMenuHandler = optionsMenuHandler;
  }

  public static void injectLogger(MessengerDeviceListFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectFirebaseService(
      MessengerDeviceListFragment instance, FirebaseService firebaseService) {
    instance.firebaseService = firebaseService;
  }

  public static void injectApplicationSettings(
      MessengerDeviceListFragment instance, EditableSettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }
}
