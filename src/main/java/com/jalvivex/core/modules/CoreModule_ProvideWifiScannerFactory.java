package com.jalvivex.core.modules;

import app.wifi.WifiSignalStrengthProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Binds WifiSignalStrengthProvider by type. The value comes from the module's provideWifiScanner,
 * whatever this class is called.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideWifiScannerFactory implements Factory<WifiSignalStrengthProvider> {
  private final CoreModule module;

  public CoreModule_ProvideWifiScannerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public WifiSignalStrengthProvider get() {
    return provideWifiScanner(module);
  }

  public static CoreModule_ProvideWifiScannerFactory create(CoreModule module) {
    return new CoreModule_ProvideWifiScannerFactory(module);
  }

  public static WifiSignalStrengthProvider provideWifiScanner(CoreModule instance) {
    // A null result throws NullPointerException. Each call invokes the module again.
    return Preconditions.checkNotNullFromProvides(instance.provideWifiScanner());
  }
}
