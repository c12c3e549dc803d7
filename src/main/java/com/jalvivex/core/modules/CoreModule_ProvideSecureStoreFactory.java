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
public final class CoreModule_ProvideSecureStoreFactory implements Factory<QuarantineStore> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideSecureStoreFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public QuarantineStore get() {
    return provideSecureStore(module, storageProvider.get());
  }

  public static CoreModule_ProvideSecureStoreFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideSecureStoreFactory(module, storageProvider);
  }

  /**
   * Calls provideQuarantineStorage with the registry. A null result throws NullPointerException
   * rather than being returned.
   */
  public static QuarantineStore provideSecureStore(CoreModule instance,
      SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuarantineStorage(storage));
  }
}
