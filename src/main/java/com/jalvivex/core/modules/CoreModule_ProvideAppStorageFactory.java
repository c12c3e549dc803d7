package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.DeviceStorage;
import storage.SmsStoreRegistry;

/**
 * Binding for DeviceStorage that is built from the SmsStoreRegistry. Singleton scope is recorded,
 * but nothing is cached here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideAppStorageFactory implements Factory<DeviceStorage> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideAppStorageFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public DeviceStorage get() {
    return provideAppStorage(module, storageProvider.get());
  }

  public static CoreModule_ProvideAppStorageFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideAppStorageFactory(module, storageProvider);
  }

  /**
   * Calls provideAppStorage with the registry. A null result throws NullPointerException rather
   * than being returned.
   */
  public static DeviceStorage provideAppStorage(CoreModule instance,
      SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppStorage(storage));
  }
}
