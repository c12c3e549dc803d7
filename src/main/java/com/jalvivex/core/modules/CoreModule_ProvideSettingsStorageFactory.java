/*
 * Supplies SettingsStore by passing an SmsStoreRegistry to the module's provideSettingsStorage.
 * get() resolves the registry provider on each call and forwards the value through the static
 * helper, which throws NullPointerException if the module returns null. Nothing is cached in this
 * class.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SettingsStore;
import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSettingsStorageFactory implements Factory<SettingsStore> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  public CoreModule_ProvideSettingsStorageFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public SettingsStore get() {
    return provideSettingsStorage(module, storageProvider.get());
  }

  public static CoreModule_ProvideSettingsStorageFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider) {
    return new CoreModule_ProvideSettingsStorageFactory(module, storageProvider);
  }

  /**
   * Lets callers that already hold the registry obtain the store directly, still with the null
   * check.
   */
  public static SettingsStore provideSettingsStorage(CoreModule instance, SmsStoreRegistry storage) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsStorage(storage));
  }
}
