package com.jalvivex.core.modules;

import app.core2.AppLogger;

import app.device.policy.InternetConnectionManager;

import android.net.ConnectivityManager;

import notifications.NotificationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Binding for InternetConnectionManager with Singleton scope recorded. Nothing is cached here, so
 * every get() calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideNetworkMonitorFactory implements Factory<InternetConnectionManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public CoreModule_ProvideNetworkMonitorFactory(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  /**
   * Providers resolve left to right: logger, then notification service, then connectivity manager.
   */
  @Override
  public InternetConnectionManager get() {
    return provideNetworkMonitor(module, loggerProvider.get(), notificationServiceProvider.get(), connectivityManagerProvider.get());
  }

  public static CoreModule_ProvideNetworkMonitorFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new CoreModule_ProvideNetworkMonitorFactory(module, loggerProvider, notificationServiceProvider, connectivityManagerProvider);
  }

  /**
   * Calls provideNetworkMonitor on the module. It is static, so a caller already holding the three
   * values can skip the providers. A null result throws NullPointerException.
   */
  public static InternetConnectionManager provideNetworkMonitor(CoreModule instance,
      AppLogger logger, NotificationService notificationService,
      ConnectivityManager connectivityManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitor(logger, notificationService, connectivityManager));
  }
}
