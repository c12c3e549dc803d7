package com.jalvivex.mobivement.context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.control.AppEnableDisableManager;
import app.control2.ProhibitedAppsListener;
import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;
import app.settings.EditableSettingsStorage;
import notifications.NotificationService;
import storage.SmsStoreRegistry;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideProhibitedAppsListenerFactory implements Factory<ProhibitedAppsListener> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<EditableSettingsStorage> applicationSettingsProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<InstalledAppManager> installedAppManagerProvider;

  private final Provider<AppEnableDisableManager> appEnableDisableManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideProhibitedAppsListenerFactory(ApplicationModule module, Provider<AppLogger> loggerProvider, Provider<EditableSettingsStorage> applicationSettingsProvider, Provider<SmsStoreRegistry> storageProvider, Provider<InstalledAppManager> installedAppManagerProvider, Provider<AppEnableDisableManager> appEnableDisableManagerProvider, Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
    this.storageProvider = storageProvider;
    this.installedAppManagerProvider = installedAppManagerProvider;
    this.appEnableDisableManagerProvider = appEnableDisableManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ProhibitedAppsListener get() {
    return provideProhibitedAppsListener(module, loggerProvider.get(), applicationSettingsProvider.get(), storageProvider.get(), installedAppManagerProvider.get(), appEnableDisableManagerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideProhibitedAppsListenerFactory create(ApplicationModule module, Provider<AppLogger> loggerProvider, Provider<EditableSettingsStorage> applicationSettingsProvider, Provider<SmsStoreRegistry> storageProvider, Provider<InstalledAppManager> installedAppManagerProvider, Provider<AppEnableDisableManager> appEnableDisableManagerProvider, Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideProhibitedAppsListenerFactory(module, loggerProvider, applicationSettingsProvider, storageProvider, installedAppManagerProvider, appEnableDisableManagerProvider, notificationServiceProvider);
  }

  public static ProhibitedAppsListener provideProhibitedAppsListener(ApplicationModule instance, AppLogger logger, EditableSettingsStorage applicationSettings, SmsStoreRegistry storage, InstalledAppManager installedAppManager, AppEnableDisableManager appEnableDisableManager, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideProhibitedAppsListener(logger, applicationSettings, storage, installedAppManager, appEnableDisableManager, notificationService));
  }
}
