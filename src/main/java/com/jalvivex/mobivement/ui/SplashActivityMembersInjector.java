/*
 * Static setters in the form of Dagger's MembersInjector that assign an app lock manager and a
 * notification service directly to a SplashActivity's fields.
 */
package com.jalvivex.mobivement.ui;

import applock.AppLockManager;

import dagger.MembersInjector;

import notifications.NotificationService;

public abstract class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  public static void injectAppLockManager(SplashActivity instance, AppLockManager appLockManager) {
    instance.appLockManager = appLockManager;
  }

  public static void injectNservice(SplashActivity instance, NotificationService nservice) {
    instance.nservice = nservice;
  }
}
