package com.jalvivex.core.modules;

import com.jalvivex.core.android.ThrottledChangeObserver;

import notifications.NotificationService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Binding for ThrottledChangeObserver with Singleton scope recorded. This class keeps no instance
 * between get() calls, so each call resolves the notification service again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideEventDispatcherFactory implements Factory<ThrottledChangeObserver> {
  private final CoreModule module;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideEventDispatcherFactory(CoreModule module,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ThrottledChangeObserver get() {
    return provideEventDispatcher(module, notificationServiceProvider.get());
  }

  public static CoreModule_ProvideEventDispatcherFactory create(CoreModule module,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideEventDispatcherFactory(module, notificationServiceProvider);
  }

  /**
   * Calls provideEventDispatcher on the module. A null result throws NullPointerException.
   */
  public static ThrottledChangeObserver provideEventDispatcher(CoreModule instance,
      NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventDispatcher(notificationService));
  }
}
