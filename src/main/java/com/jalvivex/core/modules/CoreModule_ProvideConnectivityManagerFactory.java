/*
 * Provides a ConnectivityManager by calling the stored module on each get() and checking that the
 * result is not null before it is returned.
 */
package com.jalvivex.core.modules;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  /**
   * Held for the factory's lifetime; every get() dispatches to this same module instance.
   */
  private final CoreModule module;

  public CoreModule_ProvideConnectivityManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return provideConnectivityManager(module);
  }

  public static CoreModule_ProvideConnectivityManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideConnectivityManagerFactory(module);
  }

  public static ConnectivityManager provideConnectivityManager(CoreModule instance) {
    // Any null from the module becomes an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityManager());
  }
}
