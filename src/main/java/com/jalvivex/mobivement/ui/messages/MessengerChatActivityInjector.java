/*
 * Static setters that put each dependency into the matching field of a MessengerChatActivity:
 * device storage, editable settings, the Firebase service, the notification service and the
 * options-menu callbacks. Each method is one assignment with no checks, so a null argument leaves
 * the field null. No method touches more than one field, so they can run in any order. The class
 * is abstract and offers only these static helpers.
 */
package com.jalvivex.mobivement.ui.messages;

import com.jalvivex.core.ui.MenuCallbacks;

import dagger.MembersInjector;

import app.firebase.FirebaseService;
import notifications.NotificationService;
import app.settings.EditableSettingsStorage;
import storage.DeviceStorage;

public abstract class MessengerChatActivityInjector implements MembersInjector<MessengerChatActivity> {
  public static void injectDeviceStorage(MessengerChatActivity instance, DeviceStorage deviceStorage) {
    instance.deviceStorage = deviceStorage;
  }

  public static void injectSettings(MessengerChatActivity instance, EditableSettingsStorage settings) {
    instance.settings = settings;
  }

  public static void injectFirebaseService(MessengerChatActivity instance, FirebaseService firebaseService) {
    instance.firebaseService = firebaseService;
  }

  public static void injectNotificationService(MessengerChatActivity instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectOptionsMenuHandler(MessengerChatActivity instance,
      MenuCallbacks optionsMenuHandler) {
    instance.optionsMenuHandler = optionsMenuHandler;
  }
}
