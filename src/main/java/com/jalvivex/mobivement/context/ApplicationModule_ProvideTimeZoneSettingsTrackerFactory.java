package com.jalvivex.mobivement.context;

import app.core2.AppLogger;

import app.device.policy.EventLogger;

import android.os.Handler;

import com.jalvivex.core.android.IntStore;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

/**
 * Counterpart of ApplicationModule_ProvideTimeSettingsTrackerFactory for AutoTimeZoneSetting. It
 * takes the same five dependencies in the same order, and only the module method differs. Nothing
 * is cached in this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideTimeZoneSettingsTrackerFactory implements Factory<AutoTimeZoneSetting> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<IntStore> androidSettingsManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideTimeZoneSettingsTrackerFactory(ApplicationModule module,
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
  public AutoTimeZoneSetting get() {
    // All five providers are resolved on every call, left to right, before the module method runs.
    // If one throws, no tracker is built.
    return provideTimeZoneSettingsTracker(module, loggerProvider.get(), androidSettingsManagerProvider.get(), handlerProvider.get(), eventsManagerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideTimeZoneSettingsTrackerFactory create(
      ApplicationModule module, Provider<AppLogger> loggerProvider,
      Provider<IntStore> androidSettingsManagerProvider, Provider<Handler> handlerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideTimeZoneSettingsTrackerFactory(module, loggerProvider, androidSettingsManagerProvider, handlerProvider, eventsManagerProvider, notificationServiceProvider);
  }

  /**
   * Static, so the module can be called with plain values. The eventLogger parameter is what
   * eventsManagerProvider supplies.
   */
  public static AutoTimeZoneSetting provideTimeZoneSettingsTracker(ApplicationModule instance,
      AppLogger logger, IntStore androidSettingsManager, Handler handler,
      EventLogger eventLogger, NotificationService notificationService) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeZoneSettingsTracker(logger, androidSettingsManager, handler, eventLogger, notificationService));
  }
}
