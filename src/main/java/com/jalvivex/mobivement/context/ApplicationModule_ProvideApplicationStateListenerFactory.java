package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.control2.ApplicationStateListener;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import app.settings.EditableSettingsStorage;
import notifications.NotificationService;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideApplicationStateListenerFactory implements Factory<ApplicationStateListener> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<EditableSettingsStorage> applicationSettingsProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideApplicationStateListenerFactory(ApplicationModule module, Provider<AppLogger> loggerProvider, Provider<EditableSettingsStorage> applicationSettingsProvider, Provider<EventLogger> eventLoggerProvider, Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ApplicationStateListener get() {
    return provideApplicationStateListener(module, loggerProvider.get(), applicationSettingsProvider.get(), eventLoggerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideApplicationStateListenerFactory create(ApplicationModule module, Provider<AppLogger> loggerProvider, Provider<EditableSettingsStorage> applicationSettingsProvider, Provider<EventLogger> eventLoggerProvider, Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideApplicationStateListenerFactory(module, loggerProvider, applicationSettingsProvider, eventLoggerProvider, notificationServiceProvider);
  }

  public static ApplicationStateListener provideApplicationStateListener(ApplicationModule instance, AppLogger logger, EditableSettingsStorage applicationSettings, EventLogger eventLogger, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationStateListener(logger, applicationSettings, eventLogger, notificationService));
  }
}
