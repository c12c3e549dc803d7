/*
 * Builds the notification helper from a NotificationManager: get() first pulls that manager from
 * its provider, then hands it to the module method and checks the result for null. The
 * NotificationManager dependency is resolved on every get(), not when the factory is created, so
 * the provider only has to be ready by the first call.
 */
package com.jalvivex.core.modules;

import android.app.NotificationManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import notifications.DeviceNotificationsManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideNotificationHelperFactory implements Factory<DeviceNotificationsManager> {
  private final CoreModule module;

  private final Provider<NotificationManager> notificationManagerProvider;

  public CoreModule_ProvideNotificationHelperFactory(CoreModule module,
      Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public DeviceNotificationsManager get() {
    // The provider is asked again on each call; whether it returns a shared instance depends on
    // how that provider was built.
    return provideNotificationHelper(module, notificationManagerProvider.get());
  }

  public static CoreModule_ProvideNotificationHelperFactory create(CoreModule module,
      Provider<NotificationManager> notificationManagerProvider) {
    return new CoreModule_ProvideNotificationHelperFactory(module, notificationManagerProvider);
  }

  public static DeviceNotificationsManager provideNotificationHelper(CoreModule instance,
      NotificationManager notificationManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationHelper(notificationManager));
  }
}
