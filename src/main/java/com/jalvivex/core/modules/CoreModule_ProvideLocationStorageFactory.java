/*
 * Supplies LocationHistoryStore by taking a SmsStoreRegistry from its Provider and passing it to
 * CoreModule.provideLocationStorage. This is the same registry type the timeout storage factory
 * consumes. The registry is resolved only when get() runs, and a null module result becomes a
 * NullPointerException.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.LocationHistoryStore;
import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideLocationStorageFactory implements Factory<LocationHistoryStore> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideLocationStorageFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public LocationHistoryStore get() {
    // A new module call happens on every get(); the factory holds no LocationHistoryStore of its
    // own.
    return provideLocationStorage(module, storageProvider.get());
  }

  public static CoreModule_ProvideLocationStorageFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideLocationStorageFactory(module, storageProvider);
  }

  public static LocationHistoryStore provideLocationStorage(CoreModule instance,
      SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationStorage(storage));
  }
}
