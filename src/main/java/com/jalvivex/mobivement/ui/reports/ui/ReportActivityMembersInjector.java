/*
 * Assigns ReportActivity's injected menu handler and settings storage directly to its
 * package-visible fields, using one static helper per field.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import app.settings.SettingsStorage;

import com.jalvivex.core.ui.MenuCallbacks;

import dagger.MembersInjector;

public abstract class ReportActivityMembersInjector implements MembersInjector<ReportActivity> {
  
  public static void injectApplicationSettings(ReportActivity instance, SettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  public static void injectMenuHandler(ReportActivity instance, MenuCallbacks menuHandler) {
    instance.menuHandler = menuHandler;
  }
}
