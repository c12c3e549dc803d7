/*
 * Supplies DeviceInfo: get() resolves an AppLogger and passes it to
 * CoreModule.provideDeviceIdentificationManager. A null result from the module method is turned
 * into an exception rather than returned. The factory stores only the module and the logger
 * Provider and caches no DeviceInfo.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;
import device.DeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceIdentificationManagerFactory implements Factory<DeviceInfo> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideDeviceIdentificationManagerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeviceInfo get() {
    return provideDeviceIdentificationManager(module, loggerProvider.get());
  }

  public static CoreModule_ProvideDeviceIdentificationManagerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideDeviceIdentificationManagerFactory(module, loggerProvider);
  }

  /**
   * Usable without a factory when an AppLogger is already at hand. It adds only the null check to
   * the module call.
   */
  public static DeviceInfo provideDeviceIdentificationManager(CoreModule instance,
      AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceIdentificationManager(logger));
  }
}
