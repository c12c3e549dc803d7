/*
 * Supplies an AnalyticsManager for Dagger by passing the AnalyticsManager from the injected
 * provider into CoreModule.provideCombinedAnalyticsManager. A call runs from get to
 * provideInstance, which resolves the provider, and then to the proxy method, which invokes the
 * module and rejects a null result.
 */
package com.jalvivex.core.modules;

import app.shared.core.analytics.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideCombinedAnalyticsManagerFactory
    implements Factory<AnalyticsManager> {
  private final CoreModule module;

  private final Provider<AnalyticsManager> firebaseAnalyticsManagerProvider;

  public CoreModule_ProvideCombinedAnalyticsManagerFactory(
      CoreModule module, Provider<AnalyticsManager> firebaseAnalyticsManagerProvider) {
    this.module = module;
    this.firebaseAnalyticsManagerProvider = firebaseAnalyticsManagerProvider;
  }

  /**
   * No result is kept here, so every get() resolves the provider again and calls the module method
   * again.
   */
  @Override
  public AnalyticsManager get() {
    return provideInstance(module, firebaseAnalyticsManagerProvider);
  }

  public static CoreModule_ProvideCombinedAnalyticsManagerFactory create(
      CoreModule module, Provider<AnalyticsManager> firebaseAnalyticsManagerProvider) {
    return new CoreModule_ProvideCombinedAnalyticsManagerFactory(
        module, firebaseAnalyticsManagerProvider);
  }

  public static AnalyticsManager provideInstance(
      CoreModule module, Provider<AnalyticsManager> firebaseAnalyticsManagerProvider) {
    return proxyProvideCombinedAnalyticsManager(module, firebaseAnalyticsManagerProvider.get());
  }

  public static AnalyticsManager proxyProvideCombinedAnalyticsManager(
      CoreModule instance, AnalyticsManager firebaseAnalyticsManager) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so callers never receive null.
    return Preconditions.checkNotNull(
        instance.provideCombinedAnalyticsManager(firebaseAnalyticsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
