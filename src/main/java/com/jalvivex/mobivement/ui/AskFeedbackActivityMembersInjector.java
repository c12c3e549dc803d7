/*
 * Static helpers that write a logger and an editable settings store directly into an
 * AskFeedbackActivity's fields, in the form Dagger's MembersInjector uses.
 */
package com.jalvivex.mobivement.ui;

import dagger.MembersInjector;

import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

public abstract class AskFeedbackActivityMembersInjector implements MembersInjector<AskFeedbackActivity> {
  public static void injectLogger(AskFeedbackActivity instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void injectSettings(
      AskFeedbackActivity instance, EditableSettingsStorage settings) {
    instance.settings = settings;
  }
}
