/*
 * Exposes MainModule.provideNetworkStateChangeCallback as a Dagger Factory. It has no
 * dependencies, so get() just forwards the stored module to the static helper, which throws if the
 * module returns null.
 */
package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import network.NetworkStateChangeCallback;

/**
 * Singleton scope is only recorded here. This class caches nothing, so each get() calls the module
 * again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideNetworkStateChangeCallbackFactory implements Factory<NetworkStateChangeCallback> {
  private final MainModule module;

  public MainModule_ProvideNetworkStateChangeCallbackFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public NetworkStateChangeCallback get() {
    return provideNetworkStateChangeCallback(module);
  }

  public static MainModule_ProvideNetworkStateChangeCallbackFactory create(MainModule module) {
    return new MainModule_ProvideNetworkStateChangeCallbackFactory(module);
  }

  public static NetworkStateChangeCallback provideNetworkStateChangeCallback(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkStateChangeCallback());
  }
}
