/*
 * Supplies a WhitelabelComponent for Dagger from CoreModule.provideWhitelabelComponent, which
 * takes a WhitelabelManager and an AppLogger. The object holds the module and two providers. get
 * forwards them to provideInstance, which resolves both and passes the values to the proxy method
 * for the module call and a null check.
 */
package com.jalvivex.core.modules;

import app.settings.WhitelabelManager;
import app.shared.core.branding.WhitelabelComponent;
import app.core2.AppLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideWhitelabelComponentFactory implements Factory<WhitelabelComponent> {
  private final CoreModule module;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideWhitelabelComponentFactory(
      CoreModule module,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * No instance is cached, so each get() resolves both providers and invokes the module method
   * afresh.
   */
  @Override
  public WhitelabelComponent get() {
    return provideInstance(module, whitelabelManagerProvider, loggerProvider);
  }

  public static CoreModule_ProvideWhitelabelComponentFactory create(
      CoreModule module,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideWhitelabelComponentFactory(module, whitelabelManagerProvider, loggerProvider);
  }

  public static WhitelabelComponent provideInstance(
      CoreModule module,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<AppLogger> loggerProvider) {
    // Arguments are evaluated left to right, so the WhitelabelManager provider is queried before
    // the logger provider.
    return proxyProvideWhitelabelComponent(module, whitelabelManagerProvider.get(), loggerProvider.get());
  }

  public static WhitelabelComponent proxyProvideWhitelabelComponent(
      CoreModule instance, WhitelabelManager whitelabelManager, AppLogger logger) {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideWhitelabelComponent(whitelabelManager, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
