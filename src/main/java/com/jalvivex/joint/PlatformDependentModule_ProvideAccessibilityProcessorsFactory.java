/*
 * Dagger factory for the accessibility handler list: get() pulls a logger and an ExecutorService
 * from their providers and hands them to the module's provideAccessibilityProcessors. Nothing is
 * cached here, so each get() builds a new list, and any single-instance guarantee comes from the
 * component that wraps this factory.
 */
package com.jalvivex.joint;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import app.core2.AppLogger;

import app.accessibility.AccessibilityHandler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideAccessibilityProcessorsFactory
    implements Factory<List<AccessibilityHandler>> {
  /**
   * Module instance whose context two of the handlers receive.
   */
  private final PlatformDependentModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  public PlatformDependentModule_ProvideAccessibilityProcessorsFactory(
      PlatformDependentModule module,
      Provider<AppLogger> loggerProvider,
      Provider<ExecutorService> executorServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.executorServiceProvider = executorServiceProvider;
  }

  /**
   * Resolves both providers at call time, logger first, then delegates to the static proxy below.
   */
  @Override
  public List<AccessibilityHandler> get() {
    return provideAccessibilityProcessors(module, loggerProvider.get(), executorServiceProvider.get());
  }

  /**
   * Static construction entry point; it is equivalent to calling the constructor with the same
   * arguments.
   */
  public static PlatformDependentModule_ProvideAccessibilityProcessorsFactory create(
      PlatformDependentModule module,
      Provider<AppLogger> loggerProvider,
      Provider<ExecutorService> executorServiceProvider) {
    return new PlatformDependentModule_ProvideAccessibilityProcessorsFactory(
        module, loggerProvider, executorServiceProvider);
  }

  /**
   * Proxies {@link PlatformDependentModule#provideAccessibilityProcessors(AppLogger, ExecutorService)}.
   */
  public static List<AccessibilityHandler> provideAccessibilityProcessors(
      PlatformDependentModule instance, AppLogger logger, ExecutorService executorService) {
    // checkNotNullFromProvides throws NullPointerException if the module returned null, so a
    // missing list fails here instead of inside a consumer.
    return Preconditions.checkNotNullFromProvides(
        instance.provideAccessibilityProcessors(logger, executorService));
  }
}
