package com.jalvivex.core.modules;

import files.FileLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Binding for FileLoader that needs only a logger. Singleton scope is recorded, but each get()
 * calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBundleNameProviderFactory implements Factory<FileLoader> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideBundleNameProviderFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FileLoader get() {
    return provideBundleNameProvider(module, loggerProvider.get());
  }

  public static CoreModule_ProvideBundleNameProviderFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideBundleNameProviderFactory(module, loggerProvider);
  }

  /**
   * Calls provideBundleNameProvider on the module. A null result throws NullPointerException.
   */
  public static FileLoader provideBundleNameProvider(CoreModule instance, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideBundleNameProvider(logger));
  }
}
