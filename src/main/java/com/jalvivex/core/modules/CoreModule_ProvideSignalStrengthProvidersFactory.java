/*
 * Supplies the Set<SignalProcessor> binding, recorded as singleton-scoped, by passing CoreModule
 * an AppLogger resolved from its provider. get() fetches the logger and routes through the static
 * provideSignalStrengthProviders, which calls the module. No set is stored here, so each get()
 * call runs the module method again.
 */
package com.jalvivex.core.modules;

import signal.SignalProcessor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSignalStrengthProvidersFactory implements Factory<Set<SignalProcessor>> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideSignalStrengthProvidersFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Set<SignalProcessor> get() {
    return provideSignalStrengthProviders(module, loggerProvider.get());
  }

  public static CoreModule_ProvideSignalStrengthProvidersFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideSignalStrengthProvidersFactory(module, loggerProvider);
  }

  public static Set<SignalProcessor> provideSignalStrengthProviders(CoreModule instance,
      AppLogger logger) {
    // A null set from the module fails here with a NullPointerException instead of reaching the
    // consumer; an empty set passes through.
    return Preconditions.checkNotNullFromProvides(instance.provideSignalStrengthProviders(logger));
  }
}
