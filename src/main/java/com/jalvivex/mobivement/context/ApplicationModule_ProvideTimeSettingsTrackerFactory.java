package com.jalvivex.mobivement.context;

import app.core2.AppLogger;

import app.device.policy.EventLogger;

import android.os.Handler;

import com.jalvivex.core.android.IntStore;
import com.jalvivex.mobivement.android.AutoTimeSetting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

/**
 * Builds the AutoTimeSetting tracker. Its dependency list matches
 * ApplicationModule_ProvideTimeZoneSettingsTrackerFactory exactly, and only the module method
 * differs. No instance is cached here.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideTimeSettingsTrackerFactory implements Factory<AutoTimeSetting> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<IntStore> androidSettingsManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideTimeSettingsTrackerFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<IntStore> androidSettingsManagerProvider,
      Provider<Handler> handlerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.androidSettingsManagerProvider = androidSettingsManagerProvider;
    this.handlerProvider = handlerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AutoTimeSetting get() {
    // Each get() resolves all five providers, the Handler included, and then calls the module. The
    // factory itself keeps nothing between calls.
    return provideTimeSettingsTracker(module, loggerProvider.get(), androidSettingsManagerProvider.get(), handlerProvider.get(), eventsManagerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideTimeSettingsTrackerFactory create(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<IntStore> androidSettingsManagerProvider,
      Provider<Handler> handlerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideTimeSettingsTrackerFactory(module, loggerProvider, androidSettingsManagerProvider, handlerProvider, eventsManagerProvider, notificationServiceProvider);
  }

  /**
   * Static, so the module can be called with plain values and no factory. The eventLogger
   * parameter receives what eventsManagerProvider supplies.
   */
  public static AutoTimeSetting provideTimeSettingsTracker(ApplicationModule instance,
      AppLogger logger, IntStore androidSettingsManager, Handler handler,
      EventLogger eventLogger, NotificationService notificationService) {
    // A null tracker from the module raises NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeSettingsTracker(logger, androidSettingsManager, handler, eventLogger, notificationService));
  }
}
