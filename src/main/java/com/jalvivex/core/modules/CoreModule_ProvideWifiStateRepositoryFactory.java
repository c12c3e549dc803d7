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
public final class CoreModule_ProvideWifiStateRepositoryFactory implements Factory<WiFiMapper> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideWifiStateRepositoryFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public WiFiMapper get() {
    return provideWifiStateRepository(module, loggerProvider.get());
  }

  public static CoreModule_ProvideWifiStateRepositoryFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideWifiStateRepositoryFactory(module, loggerProvider);
  }

  /**
   * Calls provideWifiStateRepository on the module. A null result throws NullPointerException
   * rather than reaching consumers.
   */
  public static WiFiMapper provideWifiStateRepository(CoreModule instance, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideWifiStateRepository(logger));
  }
}
