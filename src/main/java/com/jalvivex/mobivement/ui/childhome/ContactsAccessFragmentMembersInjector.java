/*
 * Static hooks that assign each injected dependency of ContactsAccessFragment directly to its
 * package-private field, one method per field, so an injection component can fill an instance
 * created by the fragment framework.
 */
package com.jalvivex.mobivement.ui.childhome;

import navigation.NavigationResolver;

import dagger.MembersInjector;

import notifications.NotificationService;

import java.util.concurrent.ExecutorService;

import app.core2.AppLogger;

public abstract class ContactsAccessFragmentMembersInjector implements MembersInjector {
  public static void injectExecutorService(ContactsAccessFragment instance,
      ExecutorService executorService) {
    // Plain field assignment with no check, so whatever the component supplies is stored as is.
    instance.executorService = executorService;
  }

  public static void injectLogger(ContactsAccessFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectAccessDataProvider(ContactsAccessFragment instance,
      ChildHomeDataSource accessDataProvider) {
    instance.accessDataProvider = accessDataProvider;
  }

  public static void injectNotificationService(ContactsAccessFragment instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectNavigationResolver(ContactsAccessFragment instance,
      NavigationResolver navigationResolver) {
    instance.navigationResolver = navigationResolver;
  }
}
