/*
 * Produces WiFiManager by calling CoreModule.provideWiFiManager with a logger and a WiFiMapper
 * fetched from providers when get runs. The providers are stored untouched at construction. Get
 * does not cache, so each call asks the module for a result again.
 */
package com.jalvivex.core.modules;

import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.hardware.wifi.WiFiMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideWiFiManagerFactory implements Factory<WiFiManager> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<WiFiMapper> wifiMapperProvider;

  public CoreModule_ProvideWiFiManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<WiFiMapper> wifiMapperProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.wifiMapperProvider = wifiMapperProvider;
  }

  @Override
  public WiFiManager get() {
    // The logger is resolved before the mapper; if either provider throws, the module method is
    // never called.
    return provideWiFiManager(module, loggerProvider.get(), wifiMapperProvider.get());
  }

  public static CoreModule_ProvideWiFiManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<WiFiMapper> wifiMapperProvider) {
    return new CoreModule_ProvideWiFiManagerFactory(module, loggerProvider, wifiMapperProvider);
  }

  public static WiFiManager provideWiFiManager(CoreModule module, AppLogger logger,
      WiFiMapper wifiMapper) {
    // A null from the module fails fast here with a NullPointerException instead of reaching any
    // injection site.
    return Preconditions.checkNotNullFromProvides(module.provideWiFiManager(logger, wifiMapper));
  }
}
