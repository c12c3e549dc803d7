/*
 * Builds the AppControlManager binding from twenty-one dependencies. They cover logging, a Handler
 * and an ExecutorService, device policy, storage, settings, package and usage data, day-limit and
 * timetable policies, dashboard and whitelabel settings, notifications, scheduling, the current
 * activity name and the block overlay. The constructor and create only store providers. get()
 * resolves all of them in field order and passes them with the module to
 * provideMainApplicationControlManager, which calls the module method and rejects null. The
 * binding carries a Named qualifier, so consumers must request it by that name.
 */
package com.jalvivex.mobivement.context;

import app.control.UsageAccessHelper;

import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DayLimitRestrictionManager;
import daylimit.ScreenTimeChildNotificationManager;

import app.control2.AppControlManager;

import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;
import app.device.policy.DevicePolicyController;

import android.content.pm.PackageManager;
import android.os.Handler;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dashboard.DashboardPolicy;

import notifications.NotificationService;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import app.settings.WhitelabelManager;

import app.core2.AppLogger;

import storage.SmsStoreRegistry;

import app.control.BlockedAppsSource;

import app.schedule.ScheduleManager;

import com.jalvivex.core.appmgmt.CurrentActivityNameKeeper;

import blockoverlay.BlockOverlayManager;

import app.settings.EditableSettingsStorage;

/**
 * The Named qualifier metadata keeps this binding apart from any unqualified AppControlManager, so
 * an injection site that omits the qualifier does not receive this instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApplicationModule_ProvideMainApplicationControlManagerFactory implements Factory<AppControlManager> {
  private final ApplicationModule module;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Android Handler; the binding that supplies it decides which thread's Looper it posts to.
   */
  private final Provider<Handler> handlerProvider;

  /**
   * Holds a DevicePolicyController, which the module receives as deviceSecurityManager.
   */
  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  /**
   * Holds an SmsStoreRegistry, which is passed to the module as storage.
   */
  private final Provider<SmsStoreRegistry> storageProvider;

  /**
   * Holds an EditableSettingsStorage, which is passed to the module as mobivementSettings.
   */
  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<PackageManager> packageManagerProvider;

  /**
   * Holds a UsageAccessHelper, which is passed to the module as appStatsHelper.
   */
  private final Provider<UsageAccessHelper> appStatsHelperProvider;

  private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

  /**
   * The type argument is itself a provider interface, TimeTablePolicyProvider. get() yields that
   * object, and the module receives it as timeTablePolicy.
   */
  private final Provider<TimeTablePolicyProvider> timeTablePolicyProvider;

  /**
   * Like the timetable field, this yields a DailyLimitPolicyProvider object, which the module
   * receives as dailyLimitPolicy.
   */
  private final Provider<DailyLimitPolicyProvider> dailyLimitPolicyProvider;

  private final Provider<DashboardPolicy> dashboardPolicyProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  /**
   * Holds a BlockedAppsSource, which is passed to the module as supportedBrowser.
   */
  private final Provider<BlockedAppsSource> supportedBrowserProvider;

  /**
   * Holds an InstalledAppManager, which is passed to the module as applicationManager.
   */
  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  /**
   * When this provider is backed by the ScreenTimeChildNotificationManager factory in this
   * package, that factory builds its result from the schedule manager, notification service,
   * day-limit manager and timetable policy, which this class also requests directly.
   */
  private final Provider<ScreenTimeChildNotificationManager> screenTimeChildNotificationManagerProvider;

  private final Provider<CurrentActivityNameKeeper> currentActivityNameKeeperProvider;

  /**
   * Holds a DailyLimitTracker, which is passed to the module as perApplicationUsageController.
   */
  private final Provider<DailyLimitTracker> perApplicationUsageControllerProvider;

  private final Provider<BlockOverlayManager> blockOverlayManagerProvider;

  /**
   * Every provider has a distinct type argument, so passing them in the wrong order fails to
   * compile instead of miswiring a dependency.
   */
  public ApplicationModule_ProvideMainApplicationControlManagerFactory(ApplicationModule module,
      Provider<AppLogger> loggerProvider, Provider<Handler> handlerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<UsageAccessHelper> appStatsHelperProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<DailyLimitPolicyProvider> dailyLimitPolicyProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<BlockedAppsSource> supportedBrowserProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ScreenTimeChildNotificationManager> screenTimeChildNotificationManagerProvider,
      Provider<CurrentActivityNameKeeper> currentActivityNameKeeperProvider,
      Provider<DailyLimitTracker> perApplicationUsageControllerProvider,
      Provider<BlockOverlayManager> blockOverlayManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.handlerProvider = handlerProvider;
    this.deviceSecurityManagerProvider = deviceSecurityManagerProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.storageProvider = storageProvider;
    this.mobivementSettingsProvider = mobivementSettingsProvider;
    this.packageManagerProvider = packageManagerProvider;
    this.appStatsHelperProvider = appStatsHelperProvider;
    this.dayLimitRestrictionManagerProvider = dayLimitRestrictionManagerProvider;
    this.timeTablePolicyProvider = timeTablePolicyProvider;
    this.dailyLimitPolicyProvider = dailyLimitPolicyProvider;
    this.dashboardPolicyProvider = dashboardPolicyProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.supportedBrowserProvider = supportedBrowserProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.screenTimeChildNotificationManagerProvider = screenTimeChildNotificationManagerProvider;
    this.currentActivityNameKeeperProvider = currentActivityNameKeeperProvider;
    this.perApplicationUsageControllerProvider = perApplicationUsageControllerProvider;
    this.blockOverlayManagerProvider = blockOverlayManagerProvider;
  }

  @Override
  public AppControlManager get() {
    // Resolves all twenty-one providers on every call, left to right. A provider that throws stops
    // the chain, so the later providers and the module method are not reached. Nothing is cached
    // here, so any single-instance behaviour implied by the singleton scope must come from
    // whatever holds this factory.
    return provideMainApplicationControlManager(module, loggerProvider.get(), handlerProvider.get(), deviceSecurityManagerProvider.get(), executorServiceProvider.get(), storageProvider.get(), mobivementSettingsProvider.get(), packageManagerProvider.get(), appStatsHelperProvider.get(), dayLimitRestrictionManagerProvider.get(), timeTablePolicyProvider.get(), dailyLimitPolicyProvider.get(), dashboardPolicyProvider.get(), whitelabelManagerProvider.get(), supportedBrowserProvider.get(), applicationManagerProvider.get(), notificationServiceProvider.get(), scheduleManagerProvider.get(), screenTimeChildNotificationManagerProvider.get(), currentActivityNameKeeperProvider.get(), perApplicationUsageControllerProvider.get(), blockOverlayManagerProvider.get());
  }

  /**
   * Only stores the providers and resolves none, so the component can create this factory before
   * the objects it depends on exist.
   */
  public static ApplicationModule_ProvideMainApplicationControlManagerFactory create(
      ApplicationModule module, Provider<AppLogger> loggerProvider,
      Provider<Handler> handlerProvider,
      Provider<DevicePolicyController> deviceSecurityManagerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<EditableSettingsStorage> mobivementSettingsProvider,
      Provider<PackageManager> packageManagerProvider,
      Provider<UsageAccessHelper> appStatsHelperProvider,
      Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider,
      Provider<TimeTablePolicyProvider> timeTablePolicyProvider,
      Provider<DailyLimitPolicyProvider> dailyLimitPolicyProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<BlockedAppsSource> supportedBrowserProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ScreenTimeChildNotificationManager> screenTimeChildNotificationManagerProvider,
      Provider<CurrentActivityNameKeeper> currentActivityNameKeeperProvider,
      Provider<DailyLimitTracker> perApplicationUsageControllerProvider,
      Provider<BlockOverlayManager> blockOverlayManagerProvider) {
    return new ApplicationModule_ProvideMainApplicationControlManagerFactory(module, loggerProvider, handlerProvider, deviceSecurityManagerProvider, executorServiceProvider, storageProvider, mobivementSettingsProvider, packageManagerProvider, appStatsHelperProvider, dayLimitRestrictionManagerProvider, timeTablePolicyProvider, dailyLimitPolicyProvider, dashboardPolicyProvider, whitelabelManagerProvider, supportedBrowserProvider, applicationManagerProvider, notificationServiceProvider, scheduleManagerProvider, screenTimeChildNotificationManagerProvider, currentActivityNameKeeperProvider, perApplicationUsageControllerProvider, blockOverlayManagerProvider);
  }

  /**
   * Static, so code that already holds all twenty-one objects can call it directly. It forwards
   * them in the same order to ApplicationModule and throws NullPointerException if the module
   * returns null.
   */
  public static AppControlManager provideMainApplicationControlManager(ApplicationModule instance,
      AppLogger logger, Handler handler,
      DevicePolicyController deviceSecurityManager, ExecutorService executorService,
      SmsStoreRegistry storage, EditableSettingsStorage mobivementSettings,
      PackageManager packageManager, UsageAccessHelper appStatsHelper,
      DayLimitRestrictionManager dayLimitRestrictionManager,
      TimeTablePolicyProvider timeTablePolicy, DailyLimitPolicyProvider dailyLimitPolicy,
      DashboardPolicy dashboardPolicy, WhitelabelManager whitelabelManager,
      BlockedAppsSource supportedBrowser, InstalledAppManager applicationManager,
      NotificationService notificationService, ScheduleManager scheduleManager,
      ScreenTimeChildNotificationManager screenTimeChildNotificationManager,
      CurrentActivityNameKeeper currentActivityNameKeeper,
      DailyLimitTracker perApplicationUsageController, BlockOverlayManager blockOverlayManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainApplicationControlManager(logger, handler, deviceSecurityManager, executorService, storage, mobivementSettings, packageManager, appStatsHelper, dayLimitRestrictionManager, timeTablePolicy, dailyLimitPolicy, dashboardPolicy, whitelabelManager, supportedBrowser, applicationManager, notificationService, scheduleManager, screenTimeChildNotificationManager, currentActivityNameKeeper, perApplicationUsageController, blockOverlayManager));
  }
}
