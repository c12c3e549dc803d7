package com.jalvivex.mobivement.context;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

/**
 * Dagger factory for TimeTablePolicyProvider, built by MainModule.provideAppInstallationMonitor.
 * Each get() calls the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideAppInstallationMonitorFactory implements Factory<TimeTablePolicyProvider> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * In MainModule, the SettingsStorage binding returns the EditableSettingsStorage singleton, so
   * this provider yields that same object.
   */
  private final Provider<SettingsStorage> applicationSettingsProvider;

  public MainModule_ProvideAppInstallationMonitorFactory(MainModule module, Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public TimeTablePolicyProvider get() {
    return provideAppInstallationMonitor(module, loggerProvider.get(), applicationSettingsProvider.get());
  }

  public static MainModule_ProvideAppInstallationMonitorFactory create(MainModule module, Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new MainModule_ProvideAppInstallationMonitorFactory(module, loggerProvider, applicationSettingsProvider);
  }

  public static TimeTablePolicyProvider provideAppInstallationMonitor(MainModule module,
      AppLogger logger, SettingsStorage applicationSettings) {
    // A null return from the module method is turned into a NullPointerException, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNullFromProvides(module.provideAppInstallationMonitor(logger, applicationSettings));
  }
}
