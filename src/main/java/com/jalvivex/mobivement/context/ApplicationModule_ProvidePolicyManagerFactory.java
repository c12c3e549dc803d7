/*
 * Builds the SerializableStore binding, whose module method is named providePolicyManager, from an
 * SmsStoreRegistry and the logger. get() resolves storage first and the logger second.
 * providePolicyManager then forwards both to the module and rejects a null result with
 * NullPointerException.
 */
package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.settings.SerializableStore;

import app.core2.AppLogger;

import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvidePolicyManagerFactory implements Factory<SerializableStore> {
  private final ApplicationModule module;

  /**
   * Supplies an SmsStoreRegistry, which the module receives as storage.
   */
  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<AppLogger> loggerProvider;

  public ApplicationModule_ProvidePolicyManagerFactory(ApplicationModule module,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SerializableStore get() {
    // Each call resolves both providers again, because no instance is held here.
    return providePolicyManager(module, storageProvider.get(), loggerProvider.get());
  }

  public static ApplicationModule_ProvidePolicyManagerFactory create(ApplicationModule module,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
    return new ApplicationModule_ProvidePolicyManagerFactory(module, storageProvider, loggerProvider);
  }

  /**
   * Returns SerializableStore, the type that injection sites request; the policy-manager name
   * appears only on the methods.
   */
  public static SerializableStore providePolicyManager(ApplicationModule instance,
      SmsStoreRegistry storage, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.providePolicyManager(storage, logger));
  }
}
