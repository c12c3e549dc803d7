/*
 * Builds an ApnManager on request by resolving an Integer platform value and an AppLogger from
 * their providers and handing both to PlatformDependentModule.provideApnManager. An instance made
 * by create answers get, while the static provideInstance and proxyProvideApnManager let callers
 * skip the instance; every path ends in the same module call and null check.
 */
package com.jalvivex.joint;

import app.core2.AppLogger;
import common.core.base.network.apn.ApnManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlatformDependentModule_ProvideApnManagerFactory implements Factory<ApnManager> {
  private final PlatformDependentModule module;

  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  public PlatformDependentModule_ProvideApnManagerFactory(PlatformDependentModule module,
      Provider<Integer> platformProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ApnManager get() {
    return provideInstance(module, platformProvider, loggerProvider);
  }

  public static PlatformDependentModule_ProvideApnManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<AppLogger> loggerProvider) {
    return new PlatformDependentModule_ProvideApnManagerFactory(module, platformProvider, loggerProvider);
  }

  public static ApnManager provideInstance(PlatformDependentModule module,
      Provider<Integer> platformProvider, Provider<AppLogger> loggerProvider) {
    // The Integer from platformProvider is unboxed into the int parameter, so a null platform
    // value fails here with a NullPointerException before the module is reached.
    return proxyProvideApnManager(module, platformProvider.get(), loggerProvider.get());
  }

  public static ApnManager proxyProvideApnManager(PlatformDependentModule instance, int platform,
      AppLogger logger) {
    // A null from the module method is turned into an exception carrying this message rather than
    // being passed on to whoever asked for the ApnManager.
    return Preconditions.checkNotNull(instance.provideApnManager(platform, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
