/*
 * Supplies a CrashlyticsUserInfoRegistrator for Dagger from
 * CoreModule.provideCrashlyticsUserInfoRegistrator, which takes a NotificationService, a Settings
 * and an AppLogger. The instance keeps the module and one provider per dependency. get forwards
 * them to provideInstance, which resolves each provider and hands the values to the proxy method.
 * The proxy method invokes the module and rejects a null result.
 */
package com.jalvivex.core.modules;

import notifications.NotificationService;
import app.core2.AppLogger;
import app.shared.core.settings.Settings;
import app.shared.core.reporting.CrashlyticsUserInfoRegistrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideCrashlyticsUserInfoRegistratorFactory
    implements Factory<CrashlyticsUserInfoRegistrator> {
  private final CoreModule module;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideCrashlyticsUserInfoRegistratorFactory(
      CoreModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CrashlyticsUserInfoRegistrator get() {
    return provideInstance(module, notificationServiceProvider, settingsProvider, loggerProvider);
  }

  /**
   * Static counterpart of the constructor; it stores the same four references without resolving
   * any provider.
   */
  public static CoreModule_ProvideCrashlyticsUserInfoRegistratorFactory create(
      CoreModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideCrashlyticsUserInfoRegistratorFactory(
        module, notificationServiceProvider, settingsProvider, loggerProvider);
  }

  public static CrashlyticsUserInfoRegistrator provideInstance(
      CoreModule module,
      Provider<NotificationService> notificationServiceProvider,
      Provider<Settings> settingsProvider,
      Provider<AppLogger> loggerProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // notification service, settings, logger, each once per call.
    return proxyProvideCrashlyticsUserInfoRegistrator(
        module, notificationServiceProvider.get(), settingsProvider.get(), loggerProvider.get());
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding them can build the
   * registrator without providers; a null from the module raises a NullPointerException.
   */
  public static CrashlyticsUserInfoRegistrator proxyProvideCrashlyticsUserInfoRegistrator(
      CoreModule instance,
      NotificationService notificationService,
      Settings settings,
      AppLogger logger) {
    return Preconditions.checkNotNull(
        instance.provideCrashlyticsUserInfoRegistrator(notificationService, settings, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
