package com.jalvivex.mobivement.context;

import app.control.AppEnableDisableManager;
import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import storage.SmsStoreRegistry;

/**
 * Singleton-scoped binding for AppEnableDisableManager. This factory does not cache, so each get()
 * yields a new instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideAppEnableDisableManagerFactory implements Factory<AppEnableDisableManager> {
  private final ApplicationModule module;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<AppLogger> loggerProvider;

  public ApplicationModule_ProvideAppEnableDisableManagerFactory(ApplicationModule module,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.applicationManagerProvider = applicationManagerProvider;
    this.storageProvider = storageProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AppEnableDisableManager get() {
    // The three dependencies are resolved at call time, not at construction, in the order
    // installed apps, storage, logger.
    return provideAppEnableDisableManager(module, applicationManagerProvider.get(), storageProvider.get(), loggerProvider.get());
  }

  public static ApplicationModule_ProvideAppEnableDisableManagerFactory create(
      ApplicationModule module, Provider<InstalledAppManager> applicationManagerProvider,
      Provider<SmsStoreRegistry> storageProvider, Provider<AppLogger> loggerProvider) {
    return new ApplicationModule_ProvideAppEnableDisableManagerFactory(module, applicationManagerProvider, storageProvider, loggerProvider);
  }

  /**
   * A null return from the module method raises NullPointerException here.
   */
  public static AppEnableDisableManager provideAppEnableDisableManager(ApplicationModule instance,
      InstalledAppManager applicationManager, SmsStoreRegistry storage, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppEnableDisableManager(applicationManager, storage, logger));
  }
}
