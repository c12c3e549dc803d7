package com.jalvivex.core.modules;

import app.network.NetworkStateReader;

import android.net.ConnectivityManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for NetworkStateReader, backed by the platform ConnectivityManager. The scope annotation
 * is for the component; get() here always calls the module method anew.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideNetworkStateFactory implements Factory<NetworkStateReader> {
  private final CoreModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public CoreModule_ProvideNetworkStateFactory(CoreModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public NetworkStateReader get() {
    return provideNetworkState(module, connectivityManagerProvider.get());
  }

  public static CoreModule_ProvideNetworkStateFactory create(CoreModule module,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new CoreModule_ProvideNetworkStateFactory(module, connectivityManagerProvider);
  }

  public static NetworkStateReader provideNetworkState(CoreModule instance,
      ConnectivityManager connectivityManager) {
    // A null reader from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkState(connectivityManager));
  }
}
