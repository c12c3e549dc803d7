package com.jalvivex.joint;

import app.agent.SmsWritePermissions;

import device.DeviceInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;

/**
 * Unqualified singleton-scoped binding for SmsWritePermissions. get() calls the module each time,
 * so caching is left to the component.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideSmsWritePermissionsManagerFactory implements Factory<SmsWritePermissions> {
  private final PlatformDependentModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<DeviceInfo> deviceIdentificationManagerProvider;

  public PlatformDependentModule_ProvideSmsWritePermissionsManagerFactory(
      PlatformDependentModule module, Provider<AppLogger> loggerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.deviceIdentificationManagerProvider = deviceIdentificationManagerProvider;
  }

  @Override
  public SmsWritePermissions get() {
    // The logger is resolved before the device info. If either provider throws, the module method
    // is never reached.
    return provideSmsWritePermissionsManager(module, loggerProvider.get(), deviceIdentificationManagerProvider.get());
  }

  public static PlatformDependentModule_ProvideSmsWritePermissionsManagerFactory create(
      PlatformDependentModule module, Provider<AppLogger> loggerProvider,
      Provider<DeviceInfo> deviceIdentificationManagerProvider) {
    return new PlatformDependentModule_ProvideSmsWritePermissionsManagerFactory(module, loggerProvider, deviceIdentificationManagerProvider);
  }

  public static SmsWritePermissions provideSmsWritePermissionsManager(
      PlatformDependentModule instance, AppLogger logger,
      DeviceInfo deviceIdentificationManager) {
    // The module must return non-null. Otherwise this throws NullPointerException when the
    // dependency is requested.
    return Preconditions.checkNotNullFromProvides(instance.provideSmsWritePermissionsManager(logger, deviceIdentificationManager));
  }
}
