/*
 * Provides a PerAppSchedule that MainModule.providePerAppScheduleProvider builds from the editable
 * settings. On each call, get() resolves the settings provider and delegates through the static
 * helper. The helper throws a NullPointerException if the module returns null.
 */
package com.jalvivex.mobivement.context;

import schedule.PerAppSchedule;

import app.settings.EditableSettingsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only declared here. No instance is held, so repeated get() calls each reach
 * the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvidePerAppScheduleProviderFactory implements Factory<PerAppSchedule> {
  private final MainModule module;

  private final Provider<EditableSettingsStorage> settingsProvider;

  public MainModule_ProvidePerAppScheduleProviderFactory(MainModule module,
      Provider<EditableSettingsStorage> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PerAppSchedule get() {
    return providePerAppScheduleProvider(module, settingsProvider.get());
  }

  public static MainModule_ProvidePerAppScheduleProviderFactory create(MainModule module,
      Provider<EditableSettingsStorage> settingsProvider) {
    return new MainModule_ProvidePerAppScheduleProviderFactory(module, settingsProvider);
  }

  /**
   * Static entry point for callers that already hold the settings storage.
   */
  public static PerAppSchedule providePerAppScheduleProvider(MainModule instance,
      EditableSettingsStorage settings) {
    return Preconditions.checkNotNullFromProvides(instance.providePerAppScheduleProvider(settings));
  }
}
