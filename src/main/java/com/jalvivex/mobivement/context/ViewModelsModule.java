package com.jalvivex.mobivement.context;

import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;

import android.content.Context;

import com.jalvivex.core.modules.CoreModule;
import com.jalvivex.mobivement.ui.childdevices.DeviceListViewModel;
import com.jalvivex.mobivement.ui.createpasscode.CreatePasscodeHandler;
import com.jalvivex.mobivement.ui.reports.ui.AppUsageReportViewModel;
import com.jalvivex.mobivement.ui.wizard.selectencouraged.SelectEncouragedAppsViewModel;

import dagger.Provides;

import dashboard.DashboardPolicy;

import notifications.NotificationService;

import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import app.remote.PolicyCommandService;

import app.usage.AppUsageViewModelFactory;

import app.core2.AppLogger;

import app.settings.SettingsStorage;

import storage.DeviceStorage;
import storage.SmsStoreRegistry;

import reports.ReportTimeRangeFactory;

import applock.AppLockManager;

/**
 * This Dagger module supplies ViewModel factories. The included modules must provide every
 * parameter type used below, or the component fails to build.
 */
@dagger.Module(includes = {
        CoreModule.class,
        MainModule.class,
        MobivementContextFactory.class,
        ApplicationModule.class
})
public class ViewModelsModule {
    // This factory takes no dependencies from the graph. Because of @Singleton, one instance is
    // shared per component.
    @Provides
    @Singleton
    AppUsageReportViewModel.Factory provideAppUsageReportViewModelFactory() {
        return new AppUsageReportViewModel.Factory();
    }

    // Dagger resolves each parameter from the graph by its type. With @Singleton, the factory is
    // built once and keeps these dependencies for the life of the component.
    @Provides
    @Singleton
    AppUsageViewModelFactory provideAppUsageStatsViewModelFactory(Context context, InstalledAppManager installedAppManager,
                                                                  DashboardPolicy dashboardPolicy, SmsStoreRegistry smsStoreRegistry,
                                                                  DailyLimitTracker dailyLimitTracker, ExecutorService executorService,
                                                                  ReportTimeRangeFactory reportTimeRangeFactory, AppLogger logger) {
        // The arguments are passed positionally, so their order must follow the
        // AppUsageViewModelFactory constructor.
        return new AppUsageViewModelFactory(context, installedAppManager, dashboardPolicy, smsStoreRegistry, dailyLimitTracker, executorService, reportTimeRangeFactory, logger);
    }

    // Dagger binds by return type, so this provides CreatePasscodeHandler.ViewModelFactory whatever the
    // method is called.
    @Provides
    @Singleton
    CreatePasscodeHandler.ViewModelFactory provideCreatePasscodeViewModelFactory(AppLockManager appLockManager) {
        return new CreatePasscodeHandler.ViewModelFactory(appLockManager);
    }

    // Built once per component. Every device list ViewModel made by this factory shares these five
    // dependencies.
    @Provides
    @Singleton
    DeviceListViewModel.ViewModelFactory provideDeviceListViewModelFactory(DeviceStorage deviceStorage, NotificationService notificationService,
                                                                           AppLogger logger, PolicyCommandService policyCommandService,
                                                                           SettingsStorage settingsStorage) {
        return new DeviceListViewModel.ViewModelFactory(deviceStorage, notificationService, logger, policyCommandService, settingsStorage);
    }

    // This factory receives the whole MobivementContext rather than single services. A
    // MobivementContext binding must therefore exist in the graph.
    @Provides
    @Singleton
    SelectEncouragedAppsViewModel.ViewModelFactory provideSelectEncouragedAppsViewModelFactory(InstalledAppManager installedAppManager,
                                                                                                MobivementContext context, ExecutorService executorService,
                                                                                                AppLogger logger) {
        return new SelectEncouragedAppsViewModel.ViewModelFactory(installedAppManager, context, executorService, logger);
    }
}
