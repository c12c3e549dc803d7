package appusage;

import app.core2.AppLogger;
import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;
import app.policy.vanilla.LockdownMenuItem;
import app.timerange.TimeRangeType;

import com.jalvivex.core.model.ApplicationModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import dashboard.DashboardPolicy;
import dashboard.PolicyParser;
import reports.ReportTimeRangeFactory;
import storage.AppUsageStorage;

/**
 * Loads today's per-app usage of this device on the executor and publishes it, most used first.
 */
public class AppUsageViewModel extends ViewModel {

    private static final int ACTION_APP = 20;

    private final InstalledAppManager installedAppManager;
    private final DashboardPolicy dashboardPolicy;
    private final AppUsageStorage usageStorage;
    private final DailyLimitTracker dailyLimitTracker;
    private final ExecutorService executorService;
    private final ReportTimeRangeFactory timeRangeFactory;
    private final AppLogger logger;
    private final MutableLiveData<AppUsageModel2> usageData = new MutableLiveData<>();

    public AppUsageViewModel(InstalledAppManager installedAppManager,
                             DashboardPolicy dashboardPolicy,
                             AppUsageStorage usageStorage,
                             DailyLimitTracker dailyLimitTracker,
                             ExecutorService executorService,
                             ReportTimeRangeFactory timeRangeFactory,
                             AppLogger logger) {
        this.installedAppManager = installedAppManager;
        this.dashboardPolicy = dashboardPolicy;
        this.usageStorage = usageStorage;
        this.dailyLimitTracker = dailyLimitTracker;
        this.executorService = executorService;
        this.timeRangeFactory = timeRangeFactory;
        this.logger = logger;
        usageData.setValue(AppUsageModel2.loading());
        refresh();
    }

    public LiveData<AppUsageModel2> getUsageData() {
        return usageData;
    }

    /**
     * Reloads in the background; the last list stays shown until the new one is ready.
     */
    public void refresh() {
        executorService.execute(() -> {
            try {
                usageData.postValue(load());
            } catch (RuntimeException e) {
                logger.logWarning("[AppUsageViewModel][refresh] - cannot load app usage: %s", e.getMessage());
                usageData.postValue(new AppUsageModel2(Collections.<AppUsageModel2.AppUsageItem>emptyList(), false,
                        timeRangeFactory.getStartMillis(TimeRangeType.TIME_RANGE_TYPE_TODAY)));
            }
        });
    }

    private AppUsageModel2 load() {
        final Set<String> alwaysAllowed = getAlwaysAllowedApps();
        final Set<String> launchable = new HashSet<>();
        for (Object app : installedAppManager.getLaunchableApps()) {
            launchable.add(((ApplicationModel) app).getBundleId());
        }

        final List<AppUsageModel2.AppUsageItem> items = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : usageStorage.getTodayUsage().entrySet()) {
            final String packageName = entry.getKey();
            final int seconds = entry.getValue() == null ? 0 : entry.getValue();
            if (seconds <= 0 || !installedAppManager.isInstalled(packageName)) {
                continue;
            }
            final String label = installedAppManager.getAppLabel(packageName);
            items.add(new AppUsageModel2.AppUsageItem(
                    packageName,
                    label == null ? packageName : label,
                    installedAppManager.getAppIcon(packageName),
                    seconds,
                    dailyLimitTracker.getRemainingTime(packageName),
                    launchable.contains(packageName),
                    alwaysAllowed.contains(packageName)));
        }
        Collections.sort(items, (a, b) -> Integer.compare(b.usageSeconds, a.usageSeconds));
        return new AppUsageModel2(items, false, timeRangeFactory.getStartMillis(TimeRangeType.TIME_RANGE_TYPE_TODAY));
    }

    private Set<String> getAlwaysAllowedApps() {
        final Set<String> result = new HashSet<>();
        final PolicyParser policy = dashboardPolicy.get();
        if (policy != null) {
            for (LockdownMenuItem item : policy.getItems()) {
                if (item.getAction() == ACTION_APP) {
                    result.add(item.getPayload());
                }
            }
        }
        return result;
    }
}
