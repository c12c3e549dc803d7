package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SmsStore;
import storage.SmsStoreRegistry;

/**
 * Binding for SmsStore that is built from the SmsStoreRegistry. Singleton scope is recorded, but
 * nothing is cached here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideUsageStorageFactory implements Factory<SmsStore> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideUsageStorageFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public SmsStore get() {
    return provideUsageStorage(module, storageProvider.get());
  }

  public static CoreModule_ProvideUsageStorageFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideUsageStorageFactory(module, storageProvider);
  }

  /**
   * Calls provideUsageStorage with the registry. A null result throws NullPointerException rather
   * than being returned.
   */
  public static SmsStore provideUsageStorage(CoreModule instance,
      SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideUsageStorage(storage));
  }
}
