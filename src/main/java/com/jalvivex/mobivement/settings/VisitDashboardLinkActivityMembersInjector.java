/*
 * Provides one static method per @Inject field of VisitDashboardLinkActivity, and each assigns the
 * given value directly. This works because the fields are package-private and this class is in the
 * same package.
 */
package com.jalvivex.mobivement.settings;

import com.jalvivex.core.ui.MenuCallbacks;

import dagger.MembersInjector;

import app.remote.ServerUrls;

import app.core2.AppLogger;

public abstract class VisitDashboardLinkActivityMembersInjector implements MembersInjector<VisitDashboardLinkActivity> {
  public static void injectLogger(VisitDashboardLinkActivity instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectOptionsMenuHandler(VisitDashboardLinkActivity instance,
      MenuCallbacks optionsMenuHandler) {
    instance.optionsMenuHandler = optionsMenuHandler;
  }

  public static void injectUrlProvider(VisitDashboardLinkActivity instance, ServerUrls urlProvider) {
    instance.urlProvider = urlProvider;
  }
}
