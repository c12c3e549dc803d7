/*
 * Produces a DeviceIdentifier from the module's provider method, passing the module's answer
 * through unchanged once it is confirmed not null.
 */
package com.jalvivex.core.modules;

import traffic.DeviceIdentifier;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceInfoProviderFactory implements Factory<DeviceIdentifier> {
  private final CoreModule module;

  public CoreModule_ProvideDeviceInfoProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public DeviceIdentifier get() {
    // Routes through the static method so both entry points apply the same null check.
    return provideDeviceInfoProvider(module);
  }

  public static CoreModule_ProvideDeviceInfoProviderFactory create(CoreModule module) {
    return new CoreModule_ProvideDeviceInfoProviderFactory(module);
  }

  public static DeviceIdentifier provideDeviceInfoProvider(CoreModule instance) {
    // The module method takes no arguments, so this factory depends on nothing but the module.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfoProvider());
  }
}
