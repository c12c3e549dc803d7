package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.accessibility.AccessibilityMonitor;
import app.control2.AccessibilityChangeListener;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import app.settings.SettingsStorage;
import notifications.NotificationService;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideAccessibilityChangeListenerFactory implements Factory<AccessibilityChangeListener> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<SettingsStorage> settingsStorageProvider;

  private final Provider<AccessibilityMonitor> accessibilityMonitorProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideAccessibilityChangeListenerFactory(ApplicationModule module, Provider<AppLogger> loggerProvider, Provider<EventLogger> eventLoggerProvider, Provider<SettingsStorage> settingsStorageProvider, Provider<AccessibilityMonitor> accessibilityMonitorProvider, Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.accessibilityMonitorProvider = accessibilityMonitorProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public AccessibilityChangeListener get() {
    return provideAccessibilityChangeListener(module, loggerProvider.get(), eventLoggerProvider.get(), settingsStorageProvider.get(), accessibilityMonitorProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideAccessibilityChangeListenerFactory create(ApplicationModule module, Provider<AppLogger> loggerProvider, Provider<EventLogger> eventLoggerProvider, Provider<SettingsStorage> settingsStorageProvider, Provider<AccessibilityMonitor> accessibilityMonitorProvider, Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideAccessibilityChangeListenerFactory(module, loggerProvider, eventLoggerProvider, settingsStorageProvider, accessibilityMonitorProvider, notificationServiceProvider);
  }

  public static AccessibilityChangeListener provideAccessibilityChangeListener(ApplicationModule instance, AppLogger logger, EventLogger eventLogger, SettingsStorage settingsStorage, AccessibilityMonitor accessibilityMonitor, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccessibilityChangeListener(logger, eventLogger, settingsStorage, accessibilityMonitor, notificationService));
  }
}
