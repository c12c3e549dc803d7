package com.jalvivex.mobivement.context;

import android.appwidget.AppWidgetManager;

import app.widget.ScreenTimeWidgetUpdater;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.core2.AppLogger;
import app.dayLimit.DayLimitRestrictionManager;
import app.settings.EditableSettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideScreenTimeWidgetUpdaterFactory implements Factory<ScreenTimeWidgetUpdater> {
  private final ApplicationModule module;

  private final Provider<AppWidgetManager> appWidgetManagerProvider;

  private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

  private final Provider<TimeTablePolicyProvider> timeTablePolicyProvider;

  private final Provider<EditableSettingsStorage> settingsStorageProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideScreenTimeWidgetUpdaterFactory(ApplicationModule module,
      Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<EditableSettingsStorage> settingsStorageProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.appWidgetManagerProvider = appWidgetManagerProvider;
    this.dayLimitRestrictionManagerProvider = dayLimitRestrictionManagerProvider;
    this.timeTablePolicyProvider = timeTablePolicyProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ScreenTimeWidgetUpdater get() {
    return provideScreenTimeWidgetUpdater(module, appWidgetManagerProvider.get(), dayLimitRestrictionManagerProvider.get(), timeTablePolicyProvider.get(), settingsStorageProvider.get(), loggerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideScreenTimeWidgetUpdaterFactory create(
      ApplicationModule module, Provider<AppWidgetManager> appWidgetManagerProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<EditableSettingsStorage> settingsStorageProvider, Provider<AppLogger> loggerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideScreenTimeWidgetUpdaterFactory(module, appWidgetManagerProvider, dayLimitRestrictionManagerProvider, timeTablePolicyProvider, settingsStorageProvider, loggerProvider, notificationServiceProvider);
  }

  public static ScreenTimeWidgetUpdater provideScreenTimeWidgetUpdater(ApplicationModule instance,
      AppWidgetManager appWidgetManager, DayLimitRestrictionManager dayLimitRestrictionManager,
      TimeTablePolicyProvider timeTablePolicyProvider, EditableSettingsStorage settingsStorage,
      AppLogger logger, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenTimeWidgetUpdater(appWidgetManager, dayLimitRestrictionManager, timeTablePolicyProvider, settingsStorage, logger, notificationService));
  }
}
