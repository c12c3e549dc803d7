/*
 * Supplies a HandlerTaskRunner for Dagger from CoreModule.provideHandlerTaskRunner, which takes an
 * AppLogger and an Android Handler. get hands the stored module and both providers to
 * provideInstance. The proxy method then calls the module with the resolved values and rejects a
 * null result.
 */
package com.jalvivex.core.modules;

import android.os.Handler;

import app.core2.AppLogger;
import app.shared.core.scheduling.HandlerTaskRunner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideHandlerTaskRunnerFactory implements Factory<HandlerTaskRunner> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<Handler> handlerProvider;

  public CoreModule_ProvideHandlerTaskRunnerFactory(
      CoreModule module, Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Each get() repeats the whole chain, so the module method runs once per call.
   */
  @Override
  public HandlerTaskRunner get() {
    return provideInstance(module, loggerProvider, handlerProvider);
  }

  /**
   * Works the same as the constructor; neither provider is touched until get or provideInstance
   * runs.
   */
  public static CoreModule_ProvideHandlerTaskRunnerFactory create(
      CoreModule module, Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider) {
    return new CoreModule_ProvideHandlerTaskRunnerFactory(module, loggerProvider, handlerProvider);
  }

  public static HandlerTaskRunner provideInstance(
      CoreModule module, Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider) {
    // The AppLogger and Handler are pulled from their providers on each call, logger first.
    return proxyProvideHandlerTaskRunner(module, loggerProvider.get(), handlerProvider.get());
  }

  public static HandlerTaskRunner proxyProvideHandlerTaskRunner(CoreModule instance, AppLogger logger, Handler handler) {
    // checkNotNull turns a null from the module into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideHandlerTaskRunner(logger, handler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
