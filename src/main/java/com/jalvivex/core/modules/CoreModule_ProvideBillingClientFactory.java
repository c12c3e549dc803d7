/*
 * Builds a GoogleBillingClient from a WhitelabelManager and an AppLogger through
 * CoreModule.provideBillingClient, fetching both from providers on each get().
 */
package com.jalvivex.core.modules;

import com.jalvivex.core.market.GoogleBillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.WhitelabelManager;

import app.core2.AppLogger;

/**
 * The empty scope annotation records the binding as unscoped, so nothing caches the client and
 * every request that reaches this factory calls the module method again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBillingClientFactory implements Factory<GoogleBillingClient> {
  private final CoreModule module;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideBillingClientFactory(CoreModule module,
      Provider<WhitelabelManager> whitelabelManagerProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GoogleBillingClient get() {
    return provideBillingClient(module, whitelabelManagerProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideBillingClientFactory create(CoreModule module,
      Provider<WhitelabelManager> whitelabelManagerProvider, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideBillingClientFactory(module, whitelabelManagerProvider, loggerProvider);
  }

  /**
   * Static so that callers already holding the dependencies can build the client without a factory
   * instance. It still rejects a null from the module with a NullPointerException.
   */
  public static GoogleBillingClient provideBillingClient(CoreModule instance,
      WhitelabelManager whitelabelManager, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingClient(whitelabelManager, logger));
  }
}
