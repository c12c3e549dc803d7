/*
 * Supplies QuarantineManager from the module's provideQuarantineManager, given the quarantine
 * store and the notification service. get() resolves those two providers, in that order, on every
 * call and routes them through the static helper, which throws NullPointerException if the module
 * returns null. No result is cached in this class, so the recorded singleton scope depends on an
 * outer caching wrapper.
 */
package com.jalvivex.core.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import notifications.NotificationService;

import quarantine.QuarantineManager;

import storage.QuarantineStore;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideQuarantineManagerFactory implements Factory<QuarantineManager> {
  private final CoreModule module;

  private final Provider<QuarantineStore> quarantineStorageProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideQuarantineManagerFactory(CoreModule module,
      Provider<QuarantineStore> quarantineStorageProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.quarantineStorageProvider = quarantineStorageProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public QuarantineManager get() {
    return provideQuarantineManager(module, quarantineStorageProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideQuarantineManagerFactory create(CoreModule module,
      Provider<QuarantineStore> quarantineStorageProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideQuarantineManagerFactory(module, quarantineStorageProvider, notificationServiceProvider);
  }

  /**
   * Public and static so callers that already hold a store and a notification service can obtain
   * the manager without building providers.
   */
  public static QuarantineManager provideQuarantineManager(CoreModule instance,
      QuarantineStore quarantineStorage, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuarantineManager(quarantineStorage, notificationService));
  }
}
