package com.jalvivex.core.modules;

import app.core2.AppLogger;

import com.jalvivex.core.android.OverlayPermissionManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for OverlayPermissionManager, which needs only a logger. The singleton scope is recorded
 * for the component; this class itself keeps no instance.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideOverlayManagerFactory implements Factory<OverlayPermissionManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideOverlayManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OverlayPermissionManager get() {
    return provideOverlayManager(module, loggerProvider.get());
  }

  public static CoreModule_ProvideOverlayManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideOverlayManagerFactory(module, loggerProvider);
  }

  public static OverlayPermissionManager provideOverlayManager(CoreModule instance,
      AppLogger logger) {
    // A null manager from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOverlayManager(logger));
  }
}
