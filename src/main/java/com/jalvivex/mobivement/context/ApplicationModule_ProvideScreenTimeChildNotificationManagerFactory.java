/*
 * Builds the ScreenTimeChildNotificationManager binding from the schedule manager, notification
 * service, day-limit restriction manager and timetable policy. get() resolves those four providers
 * in that order and passes them with the module to provideScreenTimeChildNotificationManager. That
 * method calls the module method and throws NullPointerException on a null result. The
 * AppControlManager factory in this package takes this type as a dependency and also requests the
 * same four types directly.
 */
package com.jalvivex.mobivement.context;

import daylimit.ScreenTimeChildNotificationManager;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications.NotificationService;

import javax.inject.Provider;

import app.schedule.ScheduleManager;

import app.dayLimit.DayLimitRestrictionManager;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ApplicationModule_ProvideScreenTimeChildNotificationManagerFactory implements Factory<ScreenTimeChildNotificationManager> {
  private final ApplicationModule module;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

  /**
   * The type argument is itself a provider interface, TimeTablePolicyProvider. get() on this field
   * returns that object, which the module receives as timeTablePolicy.
   */
  private final Provider<TimeTablePolicyProvider> timeTablePolicyProvider;

  public ApplicationModule_ProvideScreenTimeChildNotificationManagerFactory(
      ApplicationModule module, Provider<ScheduleManager> scheduleManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider) {
    this.module = module;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.dayLimitRestrictionManagerProvider = dayLimitRestrictionManagerProvider;
    this.timeTablePolicyProvider = timeTablePolicyProvider;
  }

  @Override
  public ScreenTimeChildNotificationManager get() {
    // The argument order follows the module method. A provider that throws stops resolution before
    // the later providers and the module method run, and nothing is cached between calls.
    return provideScreenTimeChildNotificationManager(module, scheduleManagerProvider.get(), notificationServiceProvider.get(), dayLimitRestrictionManagerProvider.get(), timeTablePolicyProvider.get());
  }

  public static ApplicationModule_ProvideScreenTimeChildNotificationManagerFactory create(
      ApplicationModule module, Provider<ScheduleManager> scheduleManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider) {
    return new ApplicationModule_ProvideScreenTimeChildNotificationManagerFactory(module, scheduleManagerProvider, notificationServiceProvider, dayLimitRestrictionManagerProvider, timeTablePolicyProvider);
  }

  /**
   * Static entry point for callers that already hold the four dependencies; it forwards them
   * unchanged to the module.
   */
  public static ScreenTimeChildNotificationManager provideScreenTimeChildNotificationManager(
      ApplicationModule instance, ScheduleManager scheduleManager,
      NotificationService notificationService,
      DayLimitRestrictionManager dayLimitRestrictionManager,
      TimeTablePolicyProvider timeTablePolicy) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreenTimeChildNotificationManager(scheduleManager, notificationService, dayLimitRestrictionManager, timeTablePolicy));
  }
}
