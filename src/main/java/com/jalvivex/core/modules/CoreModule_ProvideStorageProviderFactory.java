/*
 * Supplies the SmsStoreRegistry binding from CoreModule, built from an AppLogger and a
 * NotificationService. get() resolves both providers on every call, logger first, and passes them
 * to the static provideStorageProvider, which calls the module's method of the same name. create
 * lets a caller wire the factory from providers alone. The factory itself holds no built registry.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.core2.AppLogger;
import notifications.NotificationService;

import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideStorageProviderFactory implements Factory<SmsStoreRegistry> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideStorageProviderFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public SmsStoreRegistry get() {
    return provideStorageProvider(module, loggerProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideStorageProviderFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideStorageProviderFactory(module, loggerProvider, notificationServiceProvider);
  }

  public static SmsStoreRegistry provideStorageProvider(CoreModule instance, AppLogger logger,
      NotificationService notificationService) {
    // A null registry from the module becomes a NullPointerException here, so consumers of this
    // binding never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideStorageProvider(logger, notificationService));
  }
}
