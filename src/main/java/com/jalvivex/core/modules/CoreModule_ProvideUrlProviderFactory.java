/*
 * Builds ServerUrls through CoreModule.provideUrlProvider, giving it a logger and a
 * WhitelabelManager taken from providers when get runs. The module and both providers are fixed at
 * construction and not resolved there. Get keeps no cached result, so every call asks the module
 * again.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;
import app.remote.ServerUrls;
import app.settings.WhitelabelManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideUrlProviderFactory implements Factory<ServerUrls> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  public CoreModule_ProvideUrlProviderFactory(CoreModule module, Provider<AppLogger> loggerProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
  }

  @Override
  public ServerUrls get() {
    return provideUrlProvider(module, loggerProvider.get(), whitelabelManagerProvider.get());
  }

  public static CoreModule_ProvideUrlProviderFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<WhitelabelManager> whitelabelManagerProvider) {
    return new CoreModule_ProvideUrlProviderFactory(module, loggerProvider, whitelabelManagerProvider);
  }

  public static ServerUrls provideUrlProvider(CoreModule module, AppLogger logger,
      WhitelabelManager whitelabelManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get never receive a null ServerUrls.
    return Preconditions.checkNotNullFromProvides(module.provideUrlProvider(logger, whitelabelManager));
  }
}
