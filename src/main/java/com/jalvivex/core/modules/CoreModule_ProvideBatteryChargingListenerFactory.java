/*
 * Supplies a BatteryChargingListener by resolving an AppLogger, an EventLogger and a
 * NotificationService and handing them to CoreModule.provideBatteryChargingListener. get() takes
 * each dependency from its provider at call time, and the static helper requires a non-null
 * result. The factory keeps no instance, so the Singleton scope marked on it holds only when a
 * caching provider sits in front of it.
 */
package com.jalvivex.core.modules;

import battery.BatteryChargingListener;

import app.device.policy.EventLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.core2.AppLogger;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideBatteryChargingListenerFactory implements Factory<BatteryChargingListener> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Only stores references; none of the three providers is queried here.
   */
  public CoreModule_ProvideBatteryChargingListenerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * Resolves the logger first, then the event logger, then the notification service; an exception
   * from any provider stops the call before the module runs.
   */
  @Override
  public BatteryChargingListener get() {
    return provideBatteryChargingListener(module, loggerProvider.get(), eventsManagerProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideBatteryChargingListenerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideBatteryChargingListenerFactory(module, loggerProvider, eventsManagerProvider, notificationServiceProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it can be called directly; a null listener
   * from the module becomes a NullPointerException.
   */
  public static BatteryChargingListener provideBatteryChargingListener(CoreModule instance,
      AppLogger logger, EventLogger eventsManager, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideBatteryChargingListener(logger, eventsManager, notificationService));
  }
}
