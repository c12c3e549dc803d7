/*
 * Builds a DevicePowerManager from the platform value, the system PowerManager and an AppLogger by
 * calling PlatformDependentModule.provideDevicePowerManager. get() resolves the three Providers on
 * every call and goes through the static provideDevicePowerManager, which rejects a null result.
 * This class stores no instance.
 */
package com.jalvivex.joint;

import android.os.PowerManager;

import com.jalvivex.core.android.DevicePowerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class PlatformDependentModule_ProvideDevicePowerManagerFactory implements Factory<DevicePowerManager> {
  private final PlatformDependentModule module;

  /**
   * Boxed platform value that is unboxed to int in get(), so a null here throws
   * NullPointerException before the module is called.
   */
  private final Provider<Integer> platformProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<AppLogger> loggerProvider;

  public PlatformDependentModule_ProvideDevicePowerManagerFactory(PlatformDependentModule module,
      Provider<Integer> platformProvider, Provider<PowerManager> powerManagerProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DevicePowerManager get() {
    // Providers are called in parameter order each time; if any of them fails, the module is not
    // called.
    return provideDevicePowerManager(module, platformProvider.get(), powerManagerProvider.get(), loggerProvider.get());
  }

  public static PlatformDependentModule_ProvideDevicePowerManagerFactory create(
      PlatformDependentModule module, Provider<Integer> platformProvider,
      Provider<PowerManager> powerManagerProvider, Provider<AppLogger> loggerProvider) {
    return new PlatformDependentModule_ProvideDevicePowerManagerFactory(module, platformProvider, powerManagerProvider, loggerProvider);
  }

  public static DevicePowerManager provideDevicePowerManager(PlatformDependentModule instance,
      int platform, PowerManager powerManager, AppLogger logger) {
    // A null from the module becomes a NullPointerException here rather than being handed to
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideDevicePowerManager(platform, powerManager, logger));
  }
}
