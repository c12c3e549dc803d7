/*
 * Dagger factory for AccessibilityEnabledSetting, wired like the lock-controller factory: get()
 * resolves a logger, IntStore, Handler, EventLogger and NotificationService and forwards them to
 * the module's provideLockMonitor. The IntStore is the same scoped, platform-chosen store that
 * EnabledServicesSetting receives, so both settings objects share it. This class stores only
 * providers, so every get() call re-resolves them and asks the module for a new instance.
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

import app.accessibility.AccessibilityEnabledSetting;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlatformDependentModule_ProvideLockMonitorFactory
    implements Factory<AccessibilityEnabledSetting> {
  private final PlatformDependentModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Supplies the platform-chosen IntStore, either DateTimeSettingsAdapter or BasicAndroidSettings
   * depending on the detected code.
   */
  private final Provider<IntStore> androidSettingsManagerProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * Typed EventLogger; its value is passed as the module's eventLogger argument.
   */
  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public PlatformDependentModule_ProvideLockMonitorFactory(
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

  @Override
  public AccessibilityEnabledSetting get() {
    // Dependencies are resolved in the module's parameter order, so an exception from any provider
    // stops construction before provideLockMonitor runs.
    return provideLockMonitor(
        module,
        loggerProvider.get(),
        androidSettingsManagerProvider.get(),
        handlerProvider.get(),
        eventsManagerProvider.get(),
        notificationServiceProvider.get());
  }

  /**
   * Static construction entry point, equivalent to the public constructor.
   */
  public static PlatformDependentModule_ProvideLockMonitorFactory create(
      PlatformDependentModule module,
      Provider<AppLogger> loggerProvider,
      Provider<IntStore> androidSettingsManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<EventLogger> eventsManagerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new PlatformDependentModule_ProvideLockMonitorFactory(
        module,
        loggerProvider,
        androidSettingsManagerProvider,
        handlerProvider,
        eventsManagerProvider,
        notificationServiceProvider);
  }

  /**
   * Proxies {@link PlatformDependentModule#provideLockMonitor(AppLogger, IntStore, Handler, EventLogger, NotificationService)}.
   */
  public static AccessibilityEnabledSetting provideLockMonitor(
      PlatformDependentModule instance,
      AppLogger logger,
      IntStore androidSettingsManager,
      Handler handler,
      EventLogger eventLogger,
      NotificationService notificationService) {
    // A null AccessibilityEnabledSetting from the module fails here with NullPointerException
    // rather than in a consumer.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLockMonitor(
            logger, androidSettingsManager, handler, eventLogger, notificationService));
  }
}
