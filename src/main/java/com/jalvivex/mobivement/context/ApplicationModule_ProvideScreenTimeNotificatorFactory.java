package com.jalvivex.mobivement.context;

import android.os.Handler;

import screentime.ScreenTimeNotificator;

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
import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;
import app.settings.EditableSettingsStorage;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideScreenTimeNotificatorFactory implements Factory<ScreenTimeNotificator> {
  private final ApplicationModule module;

  private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

  private final Provider<TimeTablePolicyProvider> timeTablePolicyProvider;

  private final Provider<DailyLimitTracker> dailyLimitTrackerProvider;

  private final Provider<InstalledAppManager> installedAppManagerProvider;

  private final Provider<EditableSettingsStorage> settingsStorageProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ApplicationModule_ProvideScreenTimeNotificatorFactory(ApplicationModule module,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<DailyLimitTracker> dailyLimitTrackerProvider,
      Provider<InstalledAppManager> installedAppManagerProvider,
      Provider<EditableSettingsStorage> settingsStorageProvider, Provider<Handler> handlerProvider,
      Provider<AppLogger> loggerProvider, Provider<NotificationService> notificationServiceProvider) {
    this.module = module;
    this.dayLimitRestrictionManagerProvider = dayLimitRestrictionManagerProvider;
    this.timeTablePolicyProvider = timeTablePolicyProvider;
    this.dailyLimitTrackerProvider = dailyLimitTrackerProvider;
    this.installedAppManagerProvider = installedAppManagerProvider;
    this.settingsStorageProvider = settingsStorageProvider;
    this.handlerProvider = handlerProvider;
    this.loggerProvider = loggerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ScreenTimeNotificator get() {
    return provideScreenTimeNotificator(module, dayLimitRestrictionManagerProvider.get(), timeTablePolicyProvider.get(), dailyLimitTrackerProvider.get(), installedAppManagerProvider.get(), settingsStorageProvider.get(), handlerProvider.get(), loggerProvider.get(), notificationServiceProvider.get());
  }

  public static ApplicationModule_ProvideScreenTimeNotificatorFactory create(
      ApplicationModule module,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<DailyLimitTracker> dailyLimitTrackerProvider,
      Provider<InstalledAppManager> installedAppManagerProvider,
      Provider<EditableSettingsStorage> settingsStorageProvider, Provider<Handler> handlerProvider,
      Provider<AppLogger> loggerProvider, Provider<NotificationService> notificationServiceProvider) {
    return new ApplicationModule_ProvideScreenTimeNotificatorFactory(module, dayLimitRestrictionManagerProvider, timeTablePolicyProvider, dailyLimitTrackerProvider, installedAppManagerProvider, settingsStorageProvider, handlerProvider, loggerProvider, notificationServiceProvider);
  }

  public static ScreenTimeNotificator provideScreenTimeNotificator(ApplicationModule instance,
      DayLimitRestrictionManager dayLimitRestrictionManager,
      TimeTablePolicyProvider timeTablePolicyProvider, DailyLimitTracker dailyLimitTracker,
      InstalledAppManager installedAppManager, EditableSettingsStorage settingsStorage,
      Handler handler, AppLogger logger, NotificationService notificationService) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenTimeNotificator(dayLimitRestrictionManager, timeTablePolicyProvider, dailyLimitTracker, installedAppManager, settingsStorage, handler, logger, notificationService));
  }
}
