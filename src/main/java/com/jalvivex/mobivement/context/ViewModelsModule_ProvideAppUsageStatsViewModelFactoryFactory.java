/*
 * Builds an AppUsageViewModelFactory by passing eight dependencies, plus the module, to
 * ViewModelsModule.provideAppUsageStatsViewModelFactory. The constructor and create() only store
 * providers, and nothing is resolved until get() is called. get() then fetches each dependency and
 * forwards the values to the static provide method. That method adds a non-null check on the
 * module's return value, so code that already holds the resolved objects can call it directly and
 * skip get().
 */
package com.jalvivex.mobivement.context;

import app.core2.AppLogger;
import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;
import app.usage.AppUsageViewModelFactory;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import dashboard.DashboardPolicy;

import reports.ReportTimeRangeFactory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import storage.SmsStoreRegistry;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ViewModelsModule_ProvideAppUsageStatsViewModelFactoryFactory implements Factory<AppUsageViewModelFactory> {
  /**
   * Like every provider field below, this is stored unresolved. Building this factory therefore
   * creates none of the context, storage, executor or logger objects; they are requested only
   * inside get().
   */
  private final ViewModelsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<InstalledAppManager> applicationManagerProvider;

  private final Provider<DashboardPolicy> dashboardPolicyProvider;

  private final Provider<SmsStoreRegistry> storageProvider;

  private final Provider<DailyLimitTracker> todaysPerApplicationUsageControllerProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<ReportTimeRangeFactory> reportTimeRangeFactoryProvider;

  private final Provider<AppLogger> loggerProvider;

  /**
   * Each argument is stored as given, with no null check. A null provider fails only later, with a
   * NullPointerException when get() dereferences it.
   */
  public ViewModelsModule_ProvideAppUsageStatsViewModelFactoryFactory(ViewModelsModule module,
      Provider<Context> contextProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<DailyLimitTracker> todaysPerApplicationUsageControllerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ReportTimeRangeFactory> reportTimeRangeFactoryProvider,
      Provider<AppLogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.applicationManagerProvider = applicationManagerProvider;
    this.dashboardPolicyProvider = dashboardPolicyProvider;
    this.storageProvider = storageProvider;
    this.todaysPerApplicationUsageControllerProvider = todaysPerApplicationUsageControllerProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.reportTimeRangeFactoryProvider = reportTimeRangeFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AppUsageViewModelFactory get() {
    // Calls every provider's get() on each invocation, left to right in parameter order. A
    // provider that creates new instances therefore yields fresh ones each time. If any provider
    // throws, the remaining ones are not asked and the module method is never reached.
    return provideAppUsageStatsViewModelFactory(module, contextProvider.get(), applicationManagerProvider.get(), dashboardPolicyProvider.get(), storageProvider.get(), todaysPerApplicationUsageControllerProvider.get(), executorServiceProvider.get(), reportTimeRangeFactoryProvider.get(), loggerProvider.get());
  }

  /**
   * Static counterpart of the constructor, so a component can build this factory without using new
   * directly. Its parameter order matches the constructor's one for one.
   */
  public static ViewModelsModule_ProvideAppUsageStatsViewModelFactoryFactory create(
      ViewModelsModule module, Provider<Context> contextProvider,
      Provider<InstalledAppManager> applicationManagerProvider,
      Provider<DashboardPolicy> dashboardPolicyProvider,
      Provider<SmsStoreRegistry> storageProvider,
      Provider<DailyLimitTracker> todaysPerApplicationUsageControllerProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ReportTimeRangeFactory> reportTimeRangeFactoryProvider,
      Provider<AppLogger> loggerProvider) {
    return new ViewModelsModule_ProvideAppUsageStatsViewModelFactoryFactory(module, contextProvider, applicationManagerProvider, dashboardPolicyProvider, storageProvider, todaysPerApplicationUsageControllerProvider, executorServiceProvider, reportTimeRangeFactoryProvider, loggerProvider);
  }

  public static AppUsageViewModelFactory provideAppUsageStatsViewModelFactory(
      ViewModelsModule instance, Context context, InstalledAppManager applicationManager,
      DashboardPolicy dashboardPolicy, SmsStoreRegistry storage,
      DailyLimitTracker todaysPerApplicationUsageController, ExecutorService executorService,
      ReportTimeRangeFactory reportTimeRangeFactory, AppLogger logger) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException here rather
    // than handing null to whatever depends on AppUsageViewModelFactory.
    return Preconditions.checkNotNullFromProvides(instance.provideAppUsageStatsViewModelFactory(context, applicationManager, dashboardPolicy, storage, todaysPerApplicationUsageController, executorService, reportTimeRangeFactory, logger));
  }
}
