package com.jalvivex.core.modules;

import blockoverlay.BlockOverlayFactory;
import blockoverlay.BlockOverlayManager;

import com.jalvivex.core.ui.areablocked.BlockOverlayPainter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Singleton by recorded scope. The caching itself is left to the component, since get() builds a
 * new manager on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBlockOverlayManagerFactory implements Factory<BlockOverlayManager> {
  private final CoreModule module;

  private final Provider<BlockOverlayPainter> blockOverlayPainterProvider;

  private final Provider<BlockOverlayFactory> blockOverlayConstructorProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideBlockOverlayManagerFactory(CoreModule module,
      Provider<BlockOverlayPainter> blockOverlayPainterProvider,
      Provider<BlockOverlayFactory> blockOverlayConstructorProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.blockOverlayPainterProvider = blockOverlayPainterProvider;
    this.blockOverlayConstructorProvider = blockOverlayConstructorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public BlockOverlayManager get() {
    // The painter, the area factory and the logger are fetched from their providers on every call,
    // in that order, before the manager is constructed.
    return provideBlockOverlayManager(module, blockOverlayPainterProvider.get(), blockOverlayConstructorProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideBlockOverlayManagerFactory create(CoreModule module,
      Provider<BlockOverlayPainter> blockOverlayPainterProvider,
      Provider<BlockOverlayFactory> blockOverlayConstructorProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideBlockOverlayManagerFactory(module, blockOverlayPainterProvider, blockOverlayConstructorProvider, loggerProvider);
  }

  public static BlockOverlayManager provideBlockOverlayManager(CoreModule instance,
      BlockOverlayPainter blockOverlayPainter, BlockOverlayFactory blockOverlayConstructor,
      AppLogger logger) {
    // A null from the module method throws NullPointerException rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideBlockOverlayManager(blockOverlayPainter, blockOverlayConstructor, logger));
  }
}
