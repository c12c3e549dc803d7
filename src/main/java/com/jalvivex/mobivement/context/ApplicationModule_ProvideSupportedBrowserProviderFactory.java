package com.jalvivex.mobivement.context;

import app.control.BlockedAppsSource;

import app.settings.WhitelabelManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Exposes the module's provideSupportedBrowserProvider as a BlockedAppsSource. Injection sites ask
 * for the type, not the method name, and the only input is the WhitelabelManager.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideSupportedBrowserProviderFactory implements Factory<BlockedAppsSource> {
  private final ApplicationModule module;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  public ApplicationModule_ProvideSupportedBrowserProviderFactory(ApplicationModule module,
      Provider<WhitelabelManager> whitelabelManagerProvider) {
    this.module = module;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
  }

  @Override
  public BlockedAppsSource get() {
    return provideSupportedBrowserProvider(module, whitelabelManagerProvider.get());
  }

  public static ApplicationModule_ProvideSupportedBrowserProviderFactory create(
      ApplicationModule module, Provider<WhitelabelManager> whitelabelManagerProvider) {
    return new ApplicationModule_ProvideSupportedBrowserProviderFactory(module, whitelabelManagerProvider);
  }

  public static BlockedAppsSource provideSupportedBrowserProvider(ApplicationModule instance,
      WhitelabelManager whitelabelManager) {
    // Throws NullPointerException if the module returns null, so consumers may assume a non-null
    // source.
    return Preconditions.checkNotNullFromProvides(instance.provideSupportedBrowserProvider(whitelabelManager));
  }
}
