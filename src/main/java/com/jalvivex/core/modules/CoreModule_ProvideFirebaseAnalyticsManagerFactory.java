/*
 * Connects Dagger's Factory interface to a CoreModule provider method. get delegates to the static
 * provideInstance, which resolves the AppLogger provider and passes the logger to the proxy method
 * for the module call and the null check.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;
import app.shared.core.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AnalyticsManager built by CoreModule.provideFirebaseAnalyticsManager, which depends
 * only on a AppLogger.
 */
public final class CoreModule_ProvideFirebaseAnalyticsManagerFactory
    implements Factory<AnalyticsManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideFirebaseAnalyticsManagerFactory(
      CoreModule module, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Nothing is cached, so every get() fetches a logger and calls provideFirebaseAnalyticsManager
   * again.
   */
  @Override
  public AnalyticsManager get() {
    return provideInstance(module, loggerProvider);
  }

  public static CoreModule_ProvideFirebaseAnalyticsManagerFactory create(
      CoreModule module, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideFirebaseAnalyticsManagerFactory(module, loggerProvider);
  }

  public static AnalyticsManager provideInstance(
      CoreModule module, Provider<AppLogger> loggerProvider) {
    return proxyProvideFirebaseAnalyticsManager(module, loggerProvider.get());
  }

  public static AnalyticsManager proxyProvideFirebaseAnalyticsManager(
      CoreModule instance, AppLogger logger) {
    // A null return from the module makes checkNotNull throw a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(
        instance.provideFirebaseAnalyticsManager(logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
