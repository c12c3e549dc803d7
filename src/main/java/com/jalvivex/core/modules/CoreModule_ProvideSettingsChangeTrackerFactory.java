package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.remote.HardwarePolicyProvider;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

/**
 * Binding for HardwarePolicyProvider with Singleton scope recorded. Nothing is cached here, so
 * every get() asks the module for a new value.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSettingsChangeTrackerFactory implements Factory<HardwarePolicyProvider> {
  private final CoreModule module;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideSettingsChangeTrackerFactory(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * Resolution follows the argument list: settings first, then logger, then notification service.
   * A throwing provider stops the ones after it.
   */
  @Override
  public HardwarePolicyProvider get() {
    return provideSettingsChangeTracker(module, applicationSettingsProvider.get(), loggerProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideSettingsChangeTrackerFactory create(CoreModule module,
      Provider<SettingsStorage> applicationSettingsProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideSettingsChangeTrackerFactory(module, applicationSettingsProvider, loggerProvider, notificationServiceProvider);
  }

  /**
   * Calls provideSettingsChangeTracker with the arguments in the same order. A null result throws
   * NullPointerException, so it is never returned.
   */
  public static HardwarePolicyProvider provideSettingsChangeTracker(CoreModule instance,
      SettingsStorage applicationSettings, AppLogger logger,
      NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsChangeTracker(applicationSettings, logger, notificationService));
  }
}
