package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.QuarantineStore;
import storage.SmsStoreRegistry;

/**
 * Binding for QuarantineStore that is built from the SmsStoreRegistry. Singleton scope is
 * recorded, but this class keeps no instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideQuarantineStorageFactory implements Factory<QuarantineStore> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideQuarantineStorageFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public QuarantineStore get() {
    return provideQuarantineStorage(module, storageProvider.get());
  }

  public static CoreModule_ProvideQuarantineStorageFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideQuarantineStorageFactory(module, storageProvider);
  }

  /**
   * Calls provideQuarantineStorage with the registry. A null result throws NullPointerException
   * rather than being returned.
   */
  public static QuarantineStore provideQuarantineStorage(CoreModule instance,
      SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuarantineStorage(storage));
  }
}
