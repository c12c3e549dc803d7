package app.usage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core2.AppLogger;
import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;

import java.util.concurrent.ExecutorService;

import appusage.AppUsageViewModel;
import dashboard.DashboardPolicy;
import reports.ReportTimeRangeFactory;
import storage.SmsStoreRegistry;

/**
 * Builds the child dashboard's AppUsageViewModel from the app's singletons.
 */
public class AppUsageViewModelFactory implements ViewModelProvider.Factory {

    private final Context context;
    private final InstalledAppManager installedAppManager;
    private final DashboardPolicy dashboardPolicy;
    private final SmsStoreRegistry storageRegistry;
    private final DailyLimitTracker dailyLimitTracker;
    private final ExecutorService executorService;
    private final ReportTimeRangeFactory reportTimeRangeFactory;
    private final AppLogger logger;

    public AppUsageViewModelFactory(Context context, InstalledAppManager installedAppManager,
                                    DashboardPolicy dashboardPolicy, SmsStoreRegistry storageRegistry,
                                    DailyLimitTracker dailyLimitTracker, ExecutorService executorService,
                                    ReportTimeRangeFactory reportTimeRangeFactory, AppLogger logger) {
        this.context = context;
        this.installedAppManager = installedAppManager;
        this.dashboardPolicy = dashboardPolicy;
        this.storageRegistry = storageRegistry;
        this.dailyLimitTracker = dailyLimitTracker;
        this.executorService = executorService;
        this.reportTimeRangeFactory = reportTimeRangeFactory;
        this.logger = logger;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (!modelClass.isAssignableFrom(AppUsageViewModel.class)) {
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
        return (T) new AppUsageViewModel(installedAppManager, dashboardPolicy,
                storageRegistry.getUsageStorage(), dailyLimitTracker, executorService,
                reportTimeRangeFactory, logger);
    }
}
