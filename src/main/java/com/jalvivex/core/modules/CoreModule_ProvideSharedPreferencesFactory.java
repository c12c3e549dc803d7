/*
 * Supplies the Android SharedPreferences binding from the module's provideSharedPreferences, which
 * takes the notification service as its only input. get() resolves the NotificationService
 * provider on each call and routes it through the static helper, which throws NullPointerException
 * when the module returns null. No SharedPreferences instance is kept here.
 */
package com.jalvivex.core.modules;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import notifications.NotificationService;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CoreModule module;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideSharedPreferencesFactory(CoreModule module,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public SharedPreferences get() {
    // The notification service is fetched before the module call, so a failure in its provider
    // prevents the preferences from being produced.
    return provideSharedPreferences(module, notificationServiceProvider.get());
  }

  public static CoreModule_ProvideSharedPreferencesFactory create(CoreModule module,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideSharedPreferencesFactory(module, notificationServiceProvider);
  }

  public static SharedPreferences provideSharedPreferences(CoreModule instance,
      NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(notificationService));
  }
}
