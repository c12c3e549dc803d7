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
public final class CoreModule_ProvidePreferenceStoreFactory implements Factory<SmsStore> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvidePreferenceStoreFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public SmsStore get() {
    return providePreferenceStore(module, storageProvider.get());
  }

  public static CoreModule_ProvidePreferenceStoreFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvidePreferenceStoreFactory(module, storageProvider);
  }

  /**
   * Calls provideUsageStorage with the registry. A null result throws NullPointerException rather
   * than being returned.
   */
  public static SmsStore providePreferenceStore(CoreModule instance,
      SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideUsageStorage(storage));
  }
}
