package com.jalvivex.core.modules;

import blockoverlay.DordeRelFactory;
import blockoverlay.DordeRelManager;

import com.jalvivex.core.ui.areablocked.DordeRelPainter;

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
public final class CoreModule_ProvideDordeRelManagerFactory implements Factory<DordeRelManager> {
  private final CoreModule module;

  private final Provider<DordeRelPainter> dordeRelPainterProvider;

  private final Provider<DordeRelFactory> dordeRelConstructorProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideDordeRelManagerFactory(CoreModule module,
      Provider<DordeRelPainter> dordeRelPainterProvider,
      Provider<DordeRelFactory> dordeRelConstructorProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.dordeRelPainterProvider = dordeRelPainterProvider;
    this.dordeRelConstructorProvider = dordeRelConstructorProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DordeRelManager get() {
    // The painter, the area factory and the logger are fetched from their providers on every call,
    // in that order, before the manager is constructed.
    return provideDordeRelManager(module, dordeRelPainterProvider.get(), dordeRelConstructorProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideDordeRelManagerFactory create(CoreModule module,
      Provider<DordeRelPainter> dordeRelPainterProvider,
      Provider<DordeRelFactory> dordeRelConstructorProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideDordeRelManagerFactory(module, dordeRelPainterProvider, dordeRelConstructorProvider, loggerProvider);
  }

  public static DordeRelManager provideDordeRelManager(CoreModule instance,
      DordeRelPainter dordeRelPainter, DordeRelFactory dordeRelConstructor,
      AppLogger logger) {
    // A null from the module method throws NullPointerException rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideDordeRelManager(dordeRelPainter, dordeRelConstructor, logger));
  }
}
