/*
 * Supplies the SingleAppPolicyProvider binding from CoreModule, which needs an AppLogger and the
 * SettingsStorage. get() resolves both from their providers on each call and forwards them to the
 * static provideSingleAppPolicyProvider. That method invokes the module and fails on a null
 * result. The factory stores only the module and the two providers, never a built instance.
 */
package com.jalvivex.core.modules;

import singleapp.SingleAppPolicyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSingleAppPolicyProviderFactory implements Factory<SingleAppPolicyProvider> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Supplies the SettingsStorage that the module receives as applicationSettings.
   */
  private final Provider<SettingsStorage> applicationSettingsProvider;

  public CoreModule_ProvideSingleAppPolicyProviderFactory(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public SingleAppPolicyProvider get() {
    // Java evaluates the arguments left to right, so on every call the logger provider is asked
    // before the settings provider.
    return provideSingleAppPolicyProvider(module, loggerProvider.get(), applicationSettingsProvider.get());
  }

  public static CoreModule_ProvideSingleAppPolicyProviderFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<SettingsStorage> applicationSettingsProvider) {
    return new CoreModule_ProvideSingleAppPolicyProviderFactory(module, loggerProvider, applicationSettingsProvider);
  }

  public static SingleAppPolicyProvider provideSingleAppPolicyProvider(CoreModule instance,
      AppLogger logger, SettingsStorage applicationSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideSingleAppPolicyProvider(logger, applicationSettings));
  }
}
