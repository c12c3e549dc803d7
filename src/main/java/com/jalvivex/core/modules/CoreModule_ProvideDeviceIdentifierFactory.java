package com.jalvivex.core.modules;

import traffic.DeviceIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Binding for DeviceIdentifier that needs only the module. Singleton scope is recorded, but this
 * class caches nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceIdentifierFactory implements Factory<DeviceIdentifier> {
  private final CoreModule module;

  public CoreModule_ProvideDeviceIdentifierFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DeviceIdentifier get() {
    return provideDeviceIdentifier(module);
  }

  public static CoreModule_ProvideDeviceIdentifierFactory create(CoreModule module) {
    return new CoreModule_ProvideDeviceIdentifierFactory(module);
  }

  /**
   * Calls provideDeviceInfoProvider on the module. A null result throws NullPointerException.
   */
  public static DeviceIdentifier provideDeviceIdentifier(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoProvider());
  }
}
