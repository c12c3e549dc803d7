/*
 * Supplies the ExecutorService: get() takes an AppLogger from its Provider and passes it to
 * CoreModule.provideDefaultMultiThreadExecutorService, then rejects a null result. Nothing is
 * cached here, so each get() call asks the module for an executor again.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The empty qualifier metadata means this ExecutorService binding carries no qualifier.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDefaultMultiThreadExecutorServiceFactory implements Factory<ExecutorService> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideDefaultMultiThreadExecutorServiceFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ExecutorService get() {
    return provideDefaultMultiThreadExecutorService(module, loggerProvider.get());
  }

  public static CoreModule_ProvideDefaultMultiThreadExecutorServiceFactory create(
      CoreModule module, Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideDefaultMultiThreadExecutorServiceFactory(module, loggerProvider);
  }

  /**
   * A null return from the module method makes checkNotNullFromProvides throw a
   * NullPointerException.
   */
  public static ExecutorService provideDefaultMultiThreadExecutorService(CoreModule instance,
      AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultMultiThreadExecutorService(logger));
  }
}
