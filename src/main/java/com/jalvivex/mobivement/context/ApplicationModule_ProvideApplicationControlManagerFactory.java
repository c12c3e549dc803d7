package com.jalvivex.mobivement.context;

import android.content.pm.PackageManager;
import android.os.Handler;

import app.accessibility.AccessibilityMonitor;
import app.control.AppStateListener;
import app.control.BlockedAppsSource;
import app.control.RestrictionService;
import app.control.UsageAccessHelper;
import app.core2.AppLogger;
import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DayLimitRestrictionManager;
import daylimit.ScreenTimeChildNotificationManager;
import app.device.policy.DailyLimitTracker;
import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;
import app.device.policy.InstalledAppManager;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;

import blockoverlay.BlockOverlayManager;

import com.jalvivex.core.appmgmt.CurrentActivityNameKeeper;
import com.jalvivex.core.appmgmt.RecentAppsAccessStateProvider;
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

import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class ApplicationModule_ProvideApplicationControlManagerFactory implements Factory<RestrictionService> {
  private final ApplicationModule module;

  /**
   * Boxed Integer provider feeding an int parameter. A null from it throws NullPointerException
   * when it is unboxed in get().
   */
  private final Provider<Integer> platformProvider;

  private final Provider<AppLogger> loggerProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<DevicePolicyController> deviceSecurityManagerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<EditableSettingsStorage> mobivementSettingsProvider;

  private final Provider<PackageManager> packageManagerProvider;

  private final Provider<UsageAccessHelper> appStatsHelperProvider;

  private final Provider<DayLimitRestrictionManager> dayLimitRestrictionManagerProvider;

  private final Provider<TimeTablePolicyProvider> timeTablePolicyProvider;

  private final Provider<DailyLimitPolicyProvider> dailyLimitPolicyProvider;

  private final Provider<EventLogger> eventsManagerProvider;

  private final Provider<AppStateListener> secureBrowserManagerProvider;

  private final Provider<DashboardPolicy> dashboardPolicyProvider;

  private final Provider<WhitelabelManager> whitelabelManagerProvider;

  private final Provider<BlockedAppsSource> supportedBrowserProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<AccessibilityMonitor> accessibilityManagerProvider;

  private final Provider<ScheduleManager> scheduleManagerProvider;

  private final Provider<ScreenTimeChildNotificationManager> screenTimeChildNotificationManagerProvider;

  private final Provider<CurrentActivityNameKeeper> currentActivityNameKeeperProvider;

  private final Provider<DailyLimitTracker> perApplicationUsageControllerProvider;

  private final Provider<BlockOverlayManager> blockOverlayManagerProvider;

  private final Provider<RecentAppsAccessStateProvider> recentAppsAccessStateProvider;

  /**
   * Only stores the 26 providers and calls none of them, so dependencies that cannot yet be built
   * at graph setup cause no failure here. The parameter order must match create() and the field
   * assignments.
   */
  public ApplicationModule_ProvideApplicationControlManagerFactory(ApplicationModule module,
      Provider<Integer> platformProvider, Provider<AppLogger> loggerProvider,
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
      Provider<EventLogger> eventsManagerProvider,
      Provider<AppStateListener> secureBrowserManagerProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<BlockedAppsSource> supportedBrowserProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AccessibilityMonitor> accessibilityManagerProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ScreenTimeChildNotificationManager> screenTimeChildNotificationManagerProvider,
      Provider<CurrentActivityNameKeeper> currentActivityNameKeeperProvider,
      Provider<DailyLimitTracker> perApplicationUsageControllerProvider,
      Provider<BlockOverlayManager> blockOverlayManagerProvider,
      Provider<RecentAppsAccessStateProvider> recentAppsAccessStateProvider) {
    this.module = module;
    this.platformProvider = platformProvider;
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
    this.eventsManagerProvider = eventsManagerProvider;
    this.secureBrowserManagerProvider = secureBrowserManagerProvider;
    this.dashboardPolicyProvider = dashboardPolicyProvider;
    this.whitelabelManagerProvider = whitelabelManagerProvider;
    this.supportedBrowserProvider = supportedBrowserProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.scheduleManagerProvider = scheduleManagerProvider;
    this.screenTimeChildNotificationManagerProvider = screenTimeChildNotificationManagerProvider;
    this.currentActivityNameKeeperProvider = currentActivityNameKeeperProvider;
    this.perApplicationUsageControllerProvider = perApplicationUsageControllerProvider;
    this.blockOverlayManagerProvider = blockOverlayManagerProvider;
    this.recentAppsAccessStateProvider = recentAppsAccessStateProvider;
  }

  @Override
  public RestrictionService get() {
    // Arguments are evaluated left to right: platform is fetched and unboxed first, then each
    // provider is invoked once per call. If any provider throws, the rest are not fetched and no
    // RestrictionService is built.
    return provideApplicationControlManager(module, platformProvider.get(), loggerProvider.get(), handlerProvider.get(), deviceSecurityManagerProvider.get(), executorServiceProvider.get(), storageProvider.get(), mobivementSettingsProvider.get(), packageManagerProvider.get(), appStatsHelperProvider.get(), dayLimitRestrictionManagerProvider.get(), timeTablePolicyProvider.get(), dailyLimitPolicyProvider.get(), eventsManagerProvider.get(), secureBrowserManagerProvider.get(), dashboardPolicyProvider.get(), whitelabelManagerProvider.get(), supportedBrowserProvider.get(), applicationManagerProvider.get(), notificationServiceProvider.get(), accessibilityManagerProvider.get(), scheduleManagerProvider.get(), screenTimeChildNotificationManagerProvider.get(), currentActivityNameKeeperProvider.get(), perApplicationUsageControllerProvider.get(), blockOverlayManagerProvider.get(), recentAppsAccessStateProvider.get());
  }

  /**
   * Static factory with the same 27 parameters as the constructor. It adds no checks, so a null
   * provider only surfaces as NullPointerException when get() calls it.
   */
  public static ApplicationModule_ProvideApplicationControlManagerFactory create(
      ApplicationModule module, Provider<Integer> platformProvider,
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
      Provider<EventLogger> eventsManagerProvider,
      Provider<AppStateListener> secureBrowserManagerProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<WhitelabelManager> whitelabelManagerProvider,
      Provider<BlockedAppsSource> supportedBrowserProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<AccessibilityMonitor> accessibilityManagerProvider,
      Provider<ScheduleManager> scheduleManagerProvider,
      Provider<ScreenTimeChildNotificationManager> screenTimeChildNotificationManagerProvider,
      Provider<CurrentActivityNameKeeper> currentActivityNameKeeperProvider,
      Provider<DailyLimitTracker> perApplicationUsageControllerProvider,
      Provider<BlockOverlayManager> blockOverlayManagerProvider,
      Provider<RecentAppsAccessStateProvider> recentAppsAccessStateProvider) {
    return new ApplicationModule_ProvideApplicationControlManagerFactory(module, platformProvider, loggerProvider, handlerProvider, deviceSecurityManagerProvider, executorServiceProvider, storageProvider, mobivementSettingsProvider, packageManagerProvider, appStatsHelperProvider, dayLimitRestrictionManagerProvider, timeTablePolicyProvider, dailyLimitPolicyProvider, eventsManagerProvider, secureBrowserManagerProvider, dashboardPolicyProvider, whitelabelManagerProvider, supportedBrowserProvider, applicationManagerProvider, notificationServiceProvider, accessibilityManagerProvider, scheduleManagerProvider, screenTimeChildNotificationManagerProvider, currentActivityNameKeeperProvider, perApplicationUsageControllerProvider, blockOverlayManagerProvider, recentAppsAccessStateProvider);
  }

  /**
   * Static path for callers holding concrete values, with platform already unboxed to int. All 26
   * dependencies go to the module method in the same order. A null result throws
   * NullPointerException rather than reaching injection sites.
   */
  public static RestrictionService provideApplicationControlManager(ApplicationModule instance,
      int platform, AppLogger logger, Handler handler,
      DevicePolicyController deviceSecurityManager, ExecutorService executorService,
      SmsStoreRegistry storage, EditableSettingsStorage mobivementSettings,
      PackageManager packageManager, UsageAccessHelper appStatsHelper,
      DayLimitRestrictionManager dayLimitRestrictionManager,
      TimeTablePolicyProvider timeTablePolicyProvider,
      DailyLimitPolicyProvider dailyLimitPolicyProvider, EventLogger eventsManager,
      AppStateListener secureBrowserManager, DashboardPolicy dashboardPolicy,
      WhitelabelManager whitelabelManager, BlockedAppsSource supportedBrowser,
      InstalledAppManager applicationManager, NotificationService notificationService,
      AccessibilityMonitor accessibilityManager, ScheduleManager scheduleManager,
      ScreenTimeChildNotificationManager screenTimeChildNotificationManager,
      CurrentActivityNameKeeper currentActivityNameKeeper,
      DailyLimitTracker perApplicationUsageController, BlockOverlayManager blockOverlayManager,
      RecentAppsAccessStateProvider recentAppsAccessStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationControlManager(platform, logger, handler, deviceSecurityManager, executorService, storage, mobivementSettings, packageManager, appStatsHelper, dayLimitRestrictionManager, timeTablePolicyProvider, dailyLimitPolicyProvider, eventsManager, secureBrowserManager, dashboardPolicy, whitelabelManager, supportedBrowser, applicationManager, notificationService, accessibilityManager, scheduleManager, screenTimeChildNotificationManager, currentActivityNameKeeper, perApplicationUsageController, blockOverlayManager, recentAppsAccessStateProvider));
  }
}
