/*
 * Holds the Dagger member-injection setters for AppAccessFragment. Each static setter writes one
 * dependency straight into the fragment's field, with no null check, so the setters can run in any
 * order. The fragment's fields must be visible in this package for these writes to compile.
 */
package com.jalvivex.mobivement.ui.childhome;

import app.core2.AppLogger;

import dagger.MembersInjector;

import notifications.NotificationService;

import java.util.concurrent.ExecutorService;

public abstract class AppAccessFragmentMembersInjector implements MembersInjector<AppAccessFragment> {
  public static void setAccessDataProvider(AppAccessFragment instance,
      ChildHomeDataSource accessDataProvider) {
    instance.accessDataProvider = accessDataProvider;
  }

  public static void setExecutorService(AppAccessFragment instance,
      ExecutorService executorService) {
    instance.executorService = executorService;
  }

  public static void setLogger(AppAccessFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void setNotificationService(AppAccessFragment instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }
}
