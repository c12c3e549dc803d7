package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.WhitelabelManager;

import app.core2.AppLogger;

/**
 * Dagger factory for WhitelabelManager. Each get() calls the module method again, and any caching
 * for the Singleton scope happens outside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideWhitelabelManagerFactory implements Factory<WhitelabelManager> {
  private final MainModule module;

  private final Provider<AppLogger> loggerProvider;

  public MainModule_ProvideWhitelabelManagerFactory(MainModule module, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WhitelabelManager get() {
    return provideWhitelabelManager(module, loggerProvider.get());
  }

  public static MainModule_ProvideWhitelabelManagerFactory create(MainModule module,
      Provider<AppLogger> loggerProvider) {
    return new MainModule_ProvideWhitelabelManagerFactory(module, loggerProvider);
  }

  public static WhitelabelManager provideWhitelabelManager(MainModule module, AppLogger logger) {
    // A null return from the module method is turned into a NullPointerException, because the
    // binding is not @Nullable.
    return Preconditions.checkNotNullFromProvides(module.provideWhitelabelManager(logger));
  }
}
