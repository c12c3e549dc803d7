package com.jalvivex.core.modules;

import browsing.BrowsingManager;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import notifications.NotificationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Binding for BrowsingManager with Singleton scope recorded. This class holds no instance, so
 * every get() builds a new value through the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppBlockListenerFactory implements Factory<BrowsingManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideAppBlockListenerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * Providers resolve left to right: logger, then settings, then notification service. If one
   * throws, the later ones never run.
   */
  @Override
  public BrowsingManager get() {
    return provideAppBlockListener(module, loggerProvider.get(), applicationSettingsProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideAppBlockListenerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideAppBlockListenerFactory(module, loggerProvider, applicationSettingsProvider, notificationServiceProvider);
  }

  /**
   * Calls provideAppBlockListener on the module with the arguments in the same order. A null
   * result throws NullPointerException, so callers never see null.
   */
  public static BrowsingManager provideAppBlockListener(CoreModule instance, AppLogger logger,
      SettingsStorage applicationSettings, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppBlockListener(logger, applicationSettings, notificationService));
  }
}
