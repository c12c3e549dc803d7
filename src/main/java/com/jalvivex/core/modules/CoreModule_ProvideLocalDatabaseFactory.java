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
public final class CoreModule_ProvideLocalDatabaseFactory implements Factory<DeviceStorage> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideLocalDatabaseFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public DeviceStorage get() {
    return provideLocalDatabase(module, storageProvider.get());
  }

  public static CoreModule_ProvideLocalDatabaseFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideLocalDatabaseFactory(module, storageProvider);
  }

  /**
   * Calls provideAppStorage with the registry. A null result throws NullPointerException rather
   * than being returned.
   */
  public static DeviceStorage provideLocalDatabase(CoreModule instance,
      SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppStorage(storage));
  }
}
