/*
 * Supplies GroupSettingsCache from the module's provideSettingsPolicyProvider, which receives the
 * settings storage, a logger and the notification service. get() resolves those three providers at
 * call time, in that order, and passes them through the static helper, which throws
 * NullPointerException if the module yields null. The factory stores only the module and the
 * providers, so every get() reaches the module again unless an outer provider caches the result.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

import notifications.NotificationService;

import app.settings.GroupSettingsCache;
import app.settings.SettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSettingsPolicyProviderFactory implements Factory<GroupSettingsCache> {
  private final CoreModule module;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideSettingsPolicyProviderFactory(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public GroupSettingsCache get() {
    // Each call evaluates the three providers here, left to right. An exception from any of them
    // aborts the call before the module is reached.
    return provideSettingsPolicyProvider(module, applicationSettingsProvider.get(), loggerProvider.get(), notificationServiceProvider.get());
  }

  /**
   * Mirrors the constructor for wiring code that uses a static entry point.
   */
  public static CoreModule_ProvideSettingsPolicyProviderFactory create(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideSettingsPolicyProviderFactory(module, applicationSettingsProvider, loggerProvider, notificationServiceProvider);
  }

  public static GroupSettingsCache provideSettingsPolicyProvider(CoreModule instance,
      SettingsStorage applicationSettings, AppLogger logger,
      NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsPolicyProvider(applicationSettings, logger, notificationService));
  }
}
