/*
 * Supplies TodaysAppUsageManager to Dagger by delegating to
 * CoreModule.provideTodaysPerApplicationUsageManager. The component builds it once, through create
 * or the constructor, from the module and three providers. Each later get call pulls a storage
 * registry, a notification service and a logger from those providers. It passes them to the static
 * provide method, which rejects a null result. The class holds no cached instance, so get alone
 * gives no single-instance guarantee despite the Singleton scope metadata.
 */
package com.jalvivex.core.modules;

import app.core2.AppLogger;
import app.device.policy.TodaysAppUsageManager;
import notifications.NotificationService;
import storage.SmsStoreRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideTodaysPerApplicationUsageManagerFactory implements Factory<TodaysAppUsageManager> {
  private final CoreModule module;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  public CoreModule_ProvideTodaysPerApplicationUsageManagerFactory(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TodaysAppUsageManager get() {
    // Java evaluates arguments left to right, so the providers are resolved in parameter order on
    // every call. Each dependency's own scoping decides whether the same object comes back. If one
    // provider throws, the later ones are never asked and the module method is not reached.
    return provideTodaysPerApplicationUsageManager(module, storageProvider.get(), notificationServiceProvider.get(), loggerProvider.get());
  }

  public static CoreModule_ProvideTodaysPerApplicationUsageManagerFactory create(CoreModule module,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AppLogger> loggerProvider) {
    return new CoreModule_ProvideTodaysPerApplicationUsageManagerFactory(module, storageProvider, notificationServiceProvider, loggerProvider);
  }

  public static TodaysAppUsageManager provideTodaysPerApplicationUsageManager(CoreModule module,
      SmsStoreRegistry storage, NotificationService notificationService, AppLogger logger) {
    return Preconditions.checkNotNullFromProvides(module.provideTodaysPerApplicationUsageManager(storage, notificationService, logger));
  }
}
