/*
 * Produces a BlockOverlayPainter by passing an OverlayPermissionManager and an AppLogger, taken
 * from providers, to CoreModule.provideBlockOverlayPainter, then refusing a null result.
 */
package com.jalvivex.core.modules;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.ui.areablocked.BlockOverlayPainter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Singleton by recorded scope. BlockOverlayManager's factory takes this painter through a provider,
 * so both see one painter only when the component caches this binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBlockOverlayPainterFactory implements Factory<BlockOverlayPainter> {
  private final CoreModule module;

  /**
   * Read on every get(), so the painter is built with whatever OverlayPermissionManager this
   * provider hands out at that moment.
   */
  private final Provider<OverlayPermissionManager> overlayManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideBlockOverlayPainterFactory(CoreModule module,
      Provider<OverlayPermissionManager> overlayManagerProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.overlayManagerProvider = overlayManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BlockOverlayPainter get() {
    // The permission manager is requested before the logger, and a failure in either stops
    // construction before the module method runs.
    return provideBlockOverlayPainter(module, overlayManagerProvider.get(), loggerProvider.get());
  }

  /**
   * Same as the constructor; no provider is read until get() is called.
   */
  public static CoreModule_ProvideBlockOverlayPainterFactory create(CoreModule module,
      Provider<OverlayPermissionManager> overlayManagerProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideBlockOverlayPainterFactory(module, overlayManagerProvider, loggerProvider);
  }

  public static BlockOverlayPainter provideBlockOverlayPainter(CoreModule instance,
      OverlayPermissionManager overlayManager, AppLogger logger) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBlockOverlayPainter(overlayManager, logger));
  }
}
