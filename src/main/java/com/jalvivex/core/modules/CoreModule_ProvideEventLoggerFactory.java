package com.jalvivex.core.modules;

import app.command.ComponentRegistry;

import app.core2.AppLogger;

import app.device.policy.EventLogger;

import app.settings.SettingsStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import notifications.NotificationService;

import storage.SmsStoreRegistry;

/**
 * Binding for EventLogger with Singleton scope recorded. This class holds no instance itself, so
 * each get() builds a new value through the module.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CoreModule_ProvideEventLoggerFactory implements Factory<EventLogger> {
  private final CoreModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CoreModule_ProvideEventLoggerFactory(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.remoteServiceProvider = remoteServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.storageProvider = storageProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers resolve in the order logger, remote
   * service, settings, storage, executor. If one throws, the later ones never run.
   */
  @Override
  public EventLogger get() {
    return provideEventLogger(module, loggerProvider.get(), remoteServiceProvider.get(), applicationSettingsProvider.get(), storageProvider.get(), executorServiceProvider.get(), notificationServiceProvider.get());
  }

  public static CoreModule_ProvideEventLoggerFactory create(CoreModule module,
      Provider<AppLogger> loggerProvider, Provider<ComponentRegistry> remoteServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CoreModule_ProvideEventLoggerFactory(module, loggerProvider, remoteServiceProvider, applicationSettingsProvider, storageProvider, executorServiceProvider, notificationServiceProvider);
  }

  /**
   * Calls provideEventLogger on the module. A null result throws NullPointerException,
   * so consumers never receive null.
   */
  public static EventLogger provideEventLogger(CoreModule instance, AppLogger logger,
      ComponentRegistry remoteService, SettingsStorage applicationSettings,
      SmsStoreRegistry storage, ExecutorService executorService,
      NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventLogger(logger, remoteService, applicationSettings, storage, executorService, notificationService));
  }
}
