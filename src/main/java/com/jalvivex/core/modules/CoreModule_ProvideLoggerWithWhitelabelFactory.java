/*
 * Dagger factory that builds a BrandingService from a logger and a whitelabel manager. Its get()
 * resolves both dependencies from their providers at call time, then hands them to the module's
 * provideLoggerWithWhitelabel method and rejects a null result.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import branding.BrandingService;

import app.core2.AppLogger;

import app.settings.WhitelabelManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideLoggerWithWhitelabelFactory implements Factory<BrandingService> {
  private final CoreModule module;

  /**
   * Held as providers rather than instances, so the logger and whitelabel manager are resolved
   * only when get() runs, not when the factory is built.
   */
  private final Provider<AppLogger> loggerProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  public CoreModule_ProvideLoggerWithWhitelabelFactory(CoreModule module, Provider<AppLogger> loggerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
  }

  @Override
  public BrandingService get() {
    return provideLoggerWithWhitelabel(module, loggerProvider.get(), whitelabelManagerProvider.get());
  }

  public static CoreModule_ProvideLoggerWithWhitelabelFactory create(CoreModule module, Provider<AppLogger> loggerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    return new CoreModule_ProvideLoggerWithWhitelabelFactory(module, loggerProvider, whitelabelManagerProvider);
  }

  public static BrandingService provideLoggerWithWhitelabel(CoreModule instance, AppLogger logger,
      WhitelabelManager whitelabelManager) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null BrandingService.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggerWithWhitelabel(logger, whitelabelManager));
  }
}
