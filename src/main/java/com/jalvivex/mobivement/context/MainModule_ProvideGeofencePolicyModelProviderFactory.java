/*
 * Supplies a GeofencePolicyLoader built by MainModule from an SmsStoreRegistry and a logger. The
 * two providers are stored at construction and read only inside get, storage first and then the
 * logger. The static provideGeofencePolicyModelProvider passes them to the module and throws
 * NullPointerException if it returns null.
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;
import app.geofence.GeofencePolicyLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideGeofencePolicyModelProviderFactory implements Factory<GeofencePolicyLoader> {
  private final MainModule module;

  /**
   * Resolved on each get and passed to the module as its first argument, ahead of the logger.
   */
  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<AppLogger> loggerProvider;

  public MainModule_ProvideGeofencePolicyModelProviderFactory(MainModule module,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GeofencePolicyLoader get() {
    return provideGeofencePolicyModelProvider(module, storageProvider.get(), loggerProvider.get());
  }

  public static MainModule_ProvideGeofencePolicyModelProviderFactory create(MainModule module,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
    return new MainModule_ProvideGeofencePolicyModelProviderFactory(module, storageProvider, loggerProvider);
  }

  /**
   * Does no work beyond the module call and the null check. Any validation of the storage or the
   * logger belongs to the module.
   */
  public static GeofencePolicyLoader provideGeofencePolicyModelProvider(MainModule instance,
      SmsStoreRegistry storage, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeofencePolicyModelProvider(storage, logger));
  }
}
