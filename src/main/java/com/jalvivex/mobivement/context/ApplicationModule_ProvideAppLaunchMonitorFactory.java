package com.jalvivex.mobivement.context;

import android.os.Handler;

import app.core2.AppLogger;
import app.device.policy.EventLogger;

import com.jalvivex.core.android.IntStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.notifications.NotificationsSettingsTracker;

/**
 * Singleton scope is recorded here, but get() never caches. Every call builds a new
 * NotificationsSettingsTracker, so a single instance depends on whatever holds this factory caching its
 * result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideAppLaunchMonitorFactory implements Factory<NotificationsSettingsTracker> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<IntStore> androidSettingsManagerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Keeps providers rather than values, so none of the five dependencies is resolved until get()
   * runs.
   */
  public ApplicationModule_ProvideAppLaunchMonitorFactory(ApplicationModule module, Provider<AppLogger> loggerProvider,
      Provider<IntStore> androidSettingsManagerProvider, Provider<Handler> handlerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.androidSettingsManagerProvider = androidSettingsManagerProvider;
    this.handlerProvider = handlerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public NotificationsSettingsTracker get() {
    // Providers are called left to right, in the module method's parameter order, before the
    // module method is invoked.
    return provideAppLaunchMonitor(module, loggerProvider.get(), androidSettingsManagerProvider.get(), handlerProvider.get(), eventsManagerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideAppLaunchMonitorFactory create(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<IntStore> androidSettingsManagerProvider,
      Provider<Handler> handlerProvider, Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideAppLaunchMonitorFactory(module, loggerProvider, androidSettingsManagerProvider, handlerProvider, eventsManagerProvider, notificationServiceProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies. A null from the module
   * method throws NullPointerException instead of being passed on.
   */
  public static NotificationsSettingsTracker provideAppLaunchMonitor(ApplicationModule instance, AppLogger logger,
      IntStore androidSettingsManager, Handler handler, EventLogger eventsManager,
      NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppLaunchMonitor(logger, androidSettingsManager, handler, eventsManager, notificationService));
  }
}
