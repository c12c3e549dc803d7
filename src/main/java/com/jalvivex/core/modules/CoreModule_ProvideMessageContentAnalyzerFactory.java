package com.jalvivex.core.modules;

import app.analysis.MessageContentAnalyzer;
import app.command.ComponentRegistry;
import app.core2.AppLogger;
import notifications.NotificationService;
import app.settings.SettingsStorage;
import storage.SmsStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Factory for MessageContentAnalyzer. It depends on SmsStore, a binding separate from the
 * SmsStoreRegistry that the message capture factory takes, so changing one does not affect the
 * other.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CoreModule_ProvideMessageContentAnalyzerFactory implements Factory<MessageContentAnalyzer> {
  private final CoreModule module;

  private final Provider<ComponentRegistry> remoteServiceProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<SmsStore> smsStorageProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  public CoreModule_ProvideMessageContentAnalyzerFactory(CoreModule module,
      Provider<ComponentRegistry> remoteServiceProvider, Provider<AppLogger> loggerProvider,
      Provider<SmsStore> smsStorageProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.remoteServiceProvider = remoteServiceProvider;
    this.loggerProvider = loggerProvider;
    this.smsStorageProvider = smsStorageProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public MessageContentAnalyzer get() {
    // Five providers are resolved left to right: registry, logger, SMS store, notifications,
    // settings. If one throws, resolution stops and the providers after it are never asked.
    return provideMessageContentAnalyzer(module, remoteServiceProvider.get(), loggerProvider.get(), smsStorageProvider.get(), notificationServiceProvider.get(), applicationSettingsProvider.get());
  }

  public static CoreModule_ProvideMessageContentAnalyzerFactory create(CoreModule module,
      Provider<ComponentRegistry> remoteServiceProvider, Provider<AppLogger> loggerProvider,
      Provider<SmsStore> smsStorageProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new CoreModule_ProvideMessageContentAnalyzerFactory(module, remoteServiceProvider, loggerProvider, smsStorageProvider, notificationServiceProvider, applicationSettingsProvider);
  }

  /**
   * Static entry the component can use directly. A null result throws NullPointerException instead
   * of reaching the injection site.
   */
  public static MessageContentAnalyzer provideMessageContentAnalyzer(CoreModule instance,
      ComponentRegistry remoteService, AppLogger logger, SmsStore smsStorage,
      NotificationService notificationService, SettingsStorage applicationSettings) {
    return Preconditions.checkNotNullFromProvides(instance.provideMessageContentAnalyzer(remoteService, logger, smsStorage, notificationService, applicationSettings));
  }
}
