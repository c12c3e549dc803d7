/*
 * Holds static setters that write each injected dependency into DashboardFragment's fields, one
 * plain assignment per setter with no checks, so their order does not matter. The fragment
 * receives a ChildHomeDataSource as accessDataProvider, the same type and field name that
 * AppAccessFragment gets from its own injector. It also receives an executor, a logger and a
 * notification service of the same types as that fragment. PurchaseFlow has no import, so it
 * resolves to a type in this package.
 */
package com.jalvivex.mobivement.ui.childhome;

import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DayLimitRestrictionManager;
import app.firebase.FirebaseService;
import app.core2.AppLogger;
import app.util.SwitchProtectionScheduler;
import app.settings.EditableSettingsStorage;
import storage.DeviceStorage;
import app.usage.AppUsageViewModelFactory;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.ui.SafeBrowserUiHelper;
import com.jalvivex.mobivement.context.MobivementContext;

import dagger.MembersInjector;

import notifications.NotificationService;

import java.util.concurrent.ExecutorService;

public abstract class DashboardFragmentMembersInjector implements MembersInjector<DashboardFragment> {
  /**
   * Gives the fragment the restricted-app and contact queries of ChildHomeDataSource.
   */
  public static void setAccessDataProvider(DashboardFragment instance,
      ChildHomeDataSource accessDataProvider) {
    instance.accessDataProvider = accessDataProvider;
  }

  public static void setAppUsageStatsViewModelFactory(DashboardFragment instance,
      AppUsageViewModelFactory appUsageStatsViewModelFactory) {
    instance.appUsageStatsViewModelFactory = appUsageStatsViewModelFactory;
  }

  public static void setApplicationSettings(DashboardFragment instance,
      EditableSettingsStorage applicationSettings) {
    instance.applicationSettings = applicationSettings;
  }

  public static void setDailyLimitPolicyProvider(DashboardFragment instance,
      DailyLimitPolicyProvider dailyLimitPolicyProvider) {
    instance.dailyLimitPolicyProvider = dailyLimitPolicyProvider;
  }

  public static void setDayLimitRestrictionManager(DashboardFragment instance,
      DayLimitRestrictionManager dayLimitRestrictionManager) {
    instance.dayLimitRestrictionManager = dayLimitRestrictionManager;
  }

  public static void setDeviceStorage(DashboardFragment instance, DeviceStorage deviceStorage) {
    instance.deviceStorage = deviceStorage;
  }

  /**
   * The executor is stored as given; this class neither starts nor shuts it down.
   */
  public static void setExecutorService(DashboardFragment instance,
      ExecutorService executorService) {
    instance.executorService = executorService;
  }

  public static void setFirebaseService(DashboardFragment instance,
      FirebaseService firebaseService) {
    instance.firebaseService = firebaseService;
  }

  public static void setLogger(DashboardFragment instance, AppLogger logger) {
    instance.logger = logger;
  }

  public static void setMobivementContext(DashboardFragment instance,
      MobivementContext mobivementContext) {
    instance.mobivementContext = mobivementContext;
  }

  public static void setNotificationService(DashboardFragment instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void setPurchaseFlow(DashboardFragment instance, PurchaseFlow purchaseFlow) {
    instance.purchaseFlow = purchaseFlow;
  }

  /**
   * The field switchProtectionHelper receives a SwitchProtectionScheduler.
   */
  public static void setSwitchProtectionHelper(DashboardFragment instance,
      SwitchProtectionScheduler switchProtectionHelper) {
    instance.switchProtectionHelper = switchProtectionHelper;
  }

  public static void setTimeTablePolicyProvider(DashboardFragment instance,
      TimeTablePolicyProvider timeTablePolicyProvider) {
    instance.timeTablePolicyProvider = timeTablePolicyProvider;
  }

  public static void setUiHelper(DashboardFragment instance, SafeBrowserUiHelper uiHelper) {
    instance.uiHelper = uiHelper;
  }
}
