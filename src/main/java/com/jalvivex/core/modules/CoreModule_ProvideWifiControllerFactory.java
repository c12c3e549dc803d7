package com.jalvivex.core.modules;

import com.jalvivex.core.hardware.wifi.WiFiMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Binding for WiFiMapper that needs only a logger. Singleton scope is recorded, but each get()
 * calls the module again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideWifiControllerFactory implements Factory<WiFiMapper> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideWifiControllerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WiFiMapper get() {
    return provideWifiController(module, loggerProvider.get());
  }

  public static CoreModule_ProvideWifiControllerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideWifiControllerFactory(module, loggerProvider);
  }

  /**
   * Calls provideWifiStateRepository on the module. A null result throws NullPointerException
   * rather than reaching consumers.
   */
  public static WiFiMapper provideWifiController(CoreModule instance, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideWifiStateRepository(logger));
  }
}
