package com.jalvivex.mobivement.context;

import app.device.policy.DailyLimitTracker;
import app.device.policy.TodaysAppUsageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.settings.SettingsStorage;

import notifications.NotificationService;

import javax.inject.Provider;

/**
 * Exposes the module's provideTodaysPerApplicationUsageController as DailyLimitTracker. Injection
 * sites ask for the return type, not the method name. This class keeps no instance between calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideTodaysPerApplicationUsageControllerFactory implements Factory<DailyLimitTracker> {
  private final ApplicationModule module;

  private final Provider<TodaysAppUsageManager> perApplicationUsageManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SettingsStorage> applicationSettingsProvider;

  public ApplicationModule_ProvideTodaysPerApplicationUsageControllerFactory(
      ApplicationModule module,
      Provider<TodaysAppUsageManager> perApplicationUsageManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    this.module = module;
    this.perApplicationUsageManagerProvider = perApplicationUsageManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.applicationSettingsProvider = applicationSettingsProvider;
  }

  @Override
  public DailyLimitTracker get() {
    // The usage manager, notification service and settings are fetched from their providers on
    // each call, in that order, and only then passed to the module.
    return provideTodaysPerApplicationUsageController(module, perApplicationUsageManagerProvider.get(), notificationServiceProvider.get(), applicationSettingsProvider.get());
  }

  public static ApplicationModule_ProvideTodaysPerApplicationUsageControllerFactory create(
      ApplicationModule module,
      Provider<TodaysAppUsageManager> perApplicationUsageManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SettingsStorage> applicationSettingsProvider) {
    return new ApplicationModule_ProvideTodaysPerApplicationUsageControllerFactory(module, perApplicationUsageManagerProvider, notificationServiceProvider, applicationSettingsProvider);
  }

  public static DailyLimitTracker provideTodaysPerApplicationUsageController(
      ApplicationModule instance, TodaysAppUsageManager perApplicationUsageManager,
      NotificationService notificationService, SettingsStorage applicationSettings) {
    // A null return from the module raises NullPointerException, so consumers never see a null
    // tracker.
    return Preconditions.checkNotNullFromProvides(instance.provideTodaysPerApplicationUsageController(perApplicationUsageManager, notificationService, applicationSettings));
  }
}
