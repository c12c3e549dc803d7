/*
 * Supplies a DailyLimitPolicyProvider made by CoreModule.provideDailyLimitPolicyProvider from an
 * AppLogger and a SettingsStorage, both fetched from providers when get() runs.
 */
package com.jalvivex.core.modules;

import app.dayLimit.DailyLimitPolicyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import app.settings.SettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDailyLimitPolicyProviderFactory implements Factory<DailyLimitPolicyProvider> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * This is app.settings.SettingsStorage, a different type from the storage.SettingsStore used by
   * the bonus-time and day-limit factories, so the two are separate bindings.
   */
  private final Provider<SettingsStorage> applicationSettingsProvider;

  public CoreModule_ProvideDailyLimitPolicyProviderFactory(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public DailyLimitPolicyProvider get() {
    // The logger is resolved before the settings, matching the parameter order of the module
    // method.
    return provideDailyLimitPolicyProvider(module, loggerProvider.get(), applicationSettingsProvider.get());
  }

  public static CoreModule_ProvideDailyLimitPolicyProviderFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new CoreModule_ProvideDailyLimitPolicyProviderFactory(module, loggerProvider, applicationSettingsProvider);
  }

  public static DailyLimitPolicyProvider provideDailyLimitPolicyProvider(CoreModule instance,
      AppLogger logger, SettingsStorage applicationSettings) {
    // A null policy provider from the module triggers a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDailyLimitPolicyProvider(logger, applicationSettings));
  }
}
