/*
 * Dagger factory for EnabledServicesSetting: get() resolves a logger, IntStore, Handler,
 * EventLogger and NotificationService and passes them, in that order, to the module's
 * provideLockController. The IntStore provider yields whichever settings store
 * provideAndroidSettingsManager chose, so this factory depends on the platform code only through
 * that store. It holds no platform provider of its own, which is why its qualifier metadata is
 * empty.
 */
package com.jalvivex.joint;

import app.device.policy.EventLogger;

import android.os.Handler;

import com.jalvivex.core.android.IntStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.core2.AppLogger;

import app.accessibility.EnabledServicesSetting;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideLockControllerFactory
    implements Factory<EnabledServicesSetting> {
  private final PlatformDependentModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Supplies the platform-chosen IntStore, either DateTimeSettingsAdapter or BasicAndroidSettings.
   */
  private final Provider<IntStore> androidSettingsManagerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Typed EventLogger; its value fills the module's eventLogger parameter.
   */
  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public PlatformDependentModule_ProvideLockControllerFactory(
      PlatformDependentModule module,
      Provider<AppLogger> loggerProvider,
      Provider<IntStore> androidSettingsManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.androidSettingsManagerProvider = androidSettingsManagerProvider;
    this.handlerProvider = handlerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * All five dependencies are built or fetched before EnabledServicesSetting is constructed, so a
   * failure in any of them surfaces from this call.
   */
  @Override
  public EnabledServicesSetting get() {
    return provideLockController(
        module,
        loggerProvider.get(),
        androidSettingsManagerProvider.get(),
        handlerProvider.get(),
        eventsManagerProvider.get(),
        notificationServiceProvider.get());
  }

  /**
   * Static construction entry point; the arguments go to the constructor in the same order.
   */
  public static PlatformDependentModule_ProvideLockControllerFactory create(
      PlatformDependentModule module,
      Provider<AppLogger> loggerProvider,
      Provider<IntStore> androidSettingsManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new PlatformDependentModule_ProvideLockControllerFactory(
        module,
        loggerProvider,
        androidSettingsManagerProvider,
        handlerProvider,
        eventsManagerProvider,
        notificationServiceProvider);
  }

  /**
   * Proxies {@link PlatformDependentModule#provideLockController(AppLogger, IntStore, Handler, EventLogger, NotificationService)}.
   */
  public static EnabledServicesSetting provideLockController(
      PlatformDependentModule instance,
      AppLogger logger,
      IntStore androidSettingsManager,
      Handler handler,
      EventLogger eventLogger,
      NotificationService notificationService) {
    // checkNotNullFromProvides turns a null result from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLockController(
            logger, androidSettingsManager, handler, eventLogger, notificationService));
  }
}
