/*
 * Provides static setters that Dagger injection calls to place each dependency into a
 * SupportActivity field. Each method only assigns one field, so those fields must be reachable
 * from this package.
 */
package com.jalvivex.mobivement.ui;

import app.core2.AppLogger;
import app.device.policy.SupportRequestBuilder;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import com.jalvivex.core.ui.MenuCallbacks;

import dagger.MembersInjector;

public abstract class SupportActivity_MembersInjector implements MembersInjector {
  public static void injectLogger(SupportActivity instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectApplicationSettings(SupportActivity instance,
      SettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  public static void injectWhitelabelManager(SupportActivity instance,
      WhitelabelManager whitelabelManager) {
    instance.whitelabelManager = whitelabelManager;
  }

  public static void injectSupportManager(SupportActivity instance,
      SupportRequestBuilder supportManager) {
    instance.supportManager = supportManager;
  }

  /**
   * The handler is typed as MenuCallbacks, so the activity receives whatever implementation is
   * bound for that interface.
   */
  public static void injectOptionsMenuHandler(SupportActivity instance,
      MenuCallbacks optionsMenuHandler) {
    instance.optionsMenuHandler = optionsMenuHandler;
  }
}
