/*
 * Supplies TimeoutStorage by taking a SmsStoreRegistry from its Provider and passing it to
 * CoreModule.provideDeviceTimeoutStorage. The registry is resolved on each get() call rather than
 * when the factory is built. A null module result is turned into a NullPointerException.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SmsStoreRegistry;
import storage.TimeoutStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideDeviceTimeoutStorageFactory implements Factory<TimeoutStorage> {
  private final CoreModule module;

  /**
   * Held as a Provider, so the registry need not exist when this factory is constructed; only
   * get() forces it.
   */
  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideDeviceTimeoutStorageFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public TimeoutStorage get() {
    return provideDeviceTimeoutStorage(module, storageProvider.get());
  }

  public static CoreModule_ProvideDeviceTimeoutStorageFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideDeviceTimeoutStorageFactory(module, storageProvider);
  }

  public static TimeoutStorage provideDeviceTimeoutStorage(CoreModule instance,
      SmsStoreRegistry storage) {
    // Static entry point for callers that already hold a registry; it adds only the null check to
    // the module call.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceTimeoutStorage(storage));
  }
}
