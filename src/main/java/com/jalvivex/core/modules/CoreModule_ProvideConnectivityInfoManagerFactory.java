/*
 * Builds a ConnectivityInfoManager by gathering the platform ConnectivityManager and
 * TelephonyManager plus a TelephonyInfo from three providers and passing them to
 * CoreModule.provideConnectivityInfoManager. Every get() repeats all three lookups and the module
 * call, since the factory stores only the module and the providers.
 */
package com.jalvivex.core.modules;

import device.ConnectivityInfoManager;

import app.device.policy.TelephonyInfo;

import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope here is metadata about the binding; reuse of a single manager relies on the
 * component caching this factory's output.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideConnectivityInfoManagerFactory implements Factory<ConnectivityInfoManager> {
  private final CoreModule module;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<TelephonyInfo> telephonyInfoManagerProvider;

  public CoreModule_ProvideConnectivityInfoManagerFactory(CoreModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider) {
    this.module = module;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.telephonyInfoManagerProvider = telephonyInfoManagerProvider;
  }

  @Override
  public ConnectivityInfoManager get() {
    // Lookup order is connectivity, telephony, then telephony info, and an exception from an
    // earlier provider skips the rest.
    return provideConnectivityInfoManager(module, connectivityManagerProvider.get(), telephonyManagerProvider.get(), telephonyInfoManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; reading the providers is deferred to get().
   */
  public static CoreModule_ProvideConnectivityInfoManagerFactory create(CoreModule module,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<TelephonyInfo> telephonyInfoManagerProvider) {
    return new CoreModule_ProvideConnectivityInfoManagerFactory(module, connectivityManagerProvider, telephonyManagerProvider, telephonyInfoManagerProvider);
  }

  /**
   * Static entry point that takes already resolved services and adds only the null check on the
   * module's result.
   */
  public static ConnectivityInfoManager provideConnectivityInfoManager(CoreModule instance,
      ConnectivityManager connectivityManager, TelephonyManager telephonyManager,
      TelephonyInfo telephonyInfoManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityInfoManager(connectivityManager, telephonyManager, telephonyInfoManager));
  }
}
