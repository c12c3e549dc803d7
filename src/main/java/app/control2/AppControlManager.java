package app.control2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import app.control.AppBlockPolicy;
import app.control.BlockReason;
import app.control.BlockedAppsSource;
import app.control.RestrictionService;
import app.control.UsageAccessHelper;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DailyLimitStatusProvider;
import app.dayLimit.DayLimitRestrictionManager;
import app.device.policy.DailyLimitTracker;
import app.device.policy.DevicePolicyController;
import app.device.policy.InstalledAppManager;
import app.result.Result;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import app.util.SystemPackageSets;
import blockoverlay.BlockOverlayManager;
import com.jalvivex.core.appmgmt.CurrentActivityNameKeeper;
import com.jalvivex.core.appmgmt.RestrictionType;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import com.jalvivex.core.model.AlwaysAllowedPolicyContainer;
import com.jalvivex.core.model.AlwaysAllowedPolicyContentItem;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.mobivement.appmgmt.workers.DoubleCheckWorker;
import com.jalvivex.mobivement.appmgmt.workers.PerAppFiveMinutesWorker;
import com.jalvivex.mobivement.appmgmt.workers.PerAppOneMinuteWorker;
import com.jalvivex.mobivement.appmgmt.workers.PerAppTimeCheckWorker;
import com.jalvivex.mobivement.appmgmt.workers.ScreenTimeWorker;
import dashboard.DashboardPolicy;
import lombok.NonNull;
import notifications.NotificationListener;
import notifications.NotificationService;
import schedule.PerAppSchedule;
import storage.AppUsageStorage;
import storage.QuarantineStore;

/**
 * The blocking engine. It follows the foreground app, decides from the applied policies whether
 * the app is allowed, prohibited, quarantined, out of its own time or out of the device's screen
 * time, and has BlockOverlayManager cover a blocked app with the block screen. The time spent in
 * each foreground app is counted into the per-app and daily limits, and per-app timers check the
 * limit of the app in front again before it runs out.
 */
public class AppControlManager implements RestrictionService, NotificationListener {

    /** Policy type of the parents' blocked-apps list (with per-app schedules). */
    private static final int BLOCKED_APPS_POLICY = 10;
    /** Policy type of the prohibited-apps rules. */
    private static final int PROHIBITED_APPS_POLICY = 10040;
    /** Policy type of the always-allowed and encouraged apps. */
    private static final int ALWAYS_ALLOWED_POLICY = 120;
    /** Entry of the blocked-apps list that blocks the browsers the web filter does not support. */
    private static final String BROWSER_MARKER = "%browser%";
    private static final String PER_APP_TIMER_WORK = "per_app_timer";
    private static final String DOUBLE_CHECK_WORK = "foreground_double_check";
    private static final String SCREEN_TIME_CHECK_WORK = "foreground_periodic_check";
    private static final long DOUBLE_CHECK_DELAY_SECONDS = 10L;

    private final Context context;
    private final AppLogger logger;
    private final DevicePolicyController devicePolicyController;
    private final ExecutorService executor;
    private final EditableSettingsStorage settings;
    private final Handler handler;
    private final PackageManager packageManager;
    private final UsageAccessHelper usageAccessHelper;
    private final WhitelabelManager whitelabelManager;
    private final BlockedAppsSource supportedBrowsers;
    private final InstalledAppManager installedAppManager;
    private final DashboardPolicy dashboardPolicy;
    private final DayLimitRestrictionManager dayLimitRestrictionManager;
    private final AppUsageStorage appUsageStorage;
    private final TimeTablePolicyProvider timeTablePolicyProvider;
    private final DailyLimitPolicyProvider dailyLimitPolicyProvider;
    private final DailyLimitStatusProvider dailyLimitStatusProvider;
    private final NotificationService notificationService;
    private final ScheduleManager scheduleManager;
    private final QuarantineStore quarantineStore;
    private final CurrentActivityNameKeeper activityNameKeeper;
    private final DailyLimitTracker dailyLimitTracker;
    private final BlockOverlayManager blockOverlayManager;
    private final ForegroundEventTracker foregroundEventTracker = new ForegroundEventTracker();

    private List<AppBlockPolicy> policies = new ArrayList<>();
    private Set<String> packagesToBlock = new HashSet<>();
    private Set<String> alwaysAllowedPackages = new HashSet<>();
    private boolean browsersBlocked = false;
    private final Map<String, Boolean> sections = new HashMap<>();
    private boolean enabled = false;
    private boolean started = false;
    private boolean distributedTimeLimits;
    private long appUsageTimeLimit;
    private long appUsagePeriodLimit;
    private String foregroundPackage;
    private long foregroundStartTime;
    private String lastUsageTrigger;

    /**
     * Set while the block screen covers the app in front; cleared when a new app comes up or the
     * app it covers is allowed again.
     */
    protected boolean blockScreenShown = false;
    /** The package the last block screen covers; "" for the recent-apps and prohibited-area screens. */
    private String blockScreenPackage;

    public AppControlManager(Context context,
                             AppLogger logger,
                             DevicePolicyController devicePolicyController,
                             ExecutorService executor,
                             EditableSettingsStorage settings,
                             Handler handler,
                             PackageManager packageManager,
                             UsageAccessHelper usageAccessHelper,
                             WhitelabelManager whitelabelManager,
                             BlockedAppsSource supportedBrowsers,
                             InstalledAppManager installedAppManager,
                             DashboardPolicy dashboardPolicy,
                             DayLimitRestrictionManager dayLimitRestrictionManager,
                             AppUsageStorage appUsageStorage,
                             TimeTablePolicyProvider timeTablePolicyProvider,
                             DailyLimitPolicyProvider dailyLimitPolicyProvider,
                             DailyLimitStatusProvider dailyLimitStatusProvider,
                             NotificationService notificationService,
                             ScheduleManager scheduleManager,
                             QuarantineStore quarantineStore,
                             CurrentActivityNameKeeper activityNameKeeper,
                             DailyLimitTracker dailyLimitTracker,
                             BlockOverlayManager blockOverlayManager) {
        this.context = context;
        this.logger = logger;
        this.devicePolicyController = devicePolicyController;
        this.executor = executor;
        this.settings = settings;
        this.handler = handler;
        this.packageManager = packageManager;
        this.usageAccessHelper = usageAccessHelper;
        this.whitelabelManager = whitelabelManager;
        this.supportedBrowsers = supportedBrowsers;
        this.installedAppManager = installedAppManager;
        this.dashboardPolicy = dashboardPolicy;
        this.dayLimitRestrictionManager = dayLimitRestrictionManager;
        this.appUsageStorage = appUsageStorage;
        this.timeTablePolicyProvider = timeTablePolicyProvider;
        this.dailyLimitPolicyProvider = dailyLimitPolicyProvider;
        this.dailyLimitStatusProvider = dailyLimitStatusProvider;
        this.notificationService = notificationService;
        this.scheduleManager = scheduleManager;
        this.quarantineStore = quarantineStore;
        this.activityNameKeeper = activityNameKeeper;
        this.dailyLimitTracker = dailyLimitTracker;
        this.blockOverlayManager = blockOverlayManager;
    }

    /**
     * Orders foreground events: only the package reported last is current, so an older event
     * handled late is recognised and dropped.
     */
    public static class ForegroundEventTracker {
        private String latestPackage;
        private long sequence;

        public synchronized long record(String packageName) {
            latestPackage = packageName;
            return ++sequence;
        }

        public synchronized boolean isLatest(String packageName) {
            return latestPackage == null || latestPackage.equals(packageName);
        }
    }

    // ---- accessors for subclasses and workers ----

    protected AppLogger getLogger() {
        return logger;
    }

    protected PackageManager getPackageManager() {
        return packageManager;
    }

    protected Context getContext() {
        return context;
    }

    public ForegroundEventTracker getForegroundEventTracker() {
        return foregroundEventTracker;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    protected synchronized String getForegroundPackage() {
        return foregroundPackage;
    }

    protected synchronized long getForegroundStartTime() {
        return foregroundStartTime;
    }

    /**
     * The package in front, as the per-app timers know it.
     */
    public synchronized String getForegroundApp() {
        return foregroundPackage;
    }

    /**
     * "package/activity" of the last activity seen for the package, or the package alone.
     */
    protected String getActivityName(String packageName) {
        return activityNameKeeper.getComponentName(packageName);
    }

    // ---- decisions ----

    /**
     * Extra packages that the device-wide blocks (day limit, timetable) also cover although they
     * are otherwise exempt. None in the base class.
     */
    protected boolean isPackageBlocked(String fullName, String shortName) {
        return false;
    }

    public boolean shouldBlock(String packageName, String activityName) {
        return getBlockReason(packageName, activityName) != BlockReason.None;
    }

    /**
     * Why the package may not be used now, or BlockReason.None.
     */
    protected synchronized BlockReason getBlockReason(String packageName, String activityName) {
        if (!enabled || packageName == null || packageName.isEmpty() || isAlwaysAllowed(packageName)) {
            return BlockReason.None;
        }
        final String bareActivity = activityOf(activityName);
        final boolean systemApp = isSystemApp(packageName);

        Set<String> quarantined = quarantineStore.getQuarantinedPackages();
        if (quarantined != null && quarantined.contains(packageName)) {
            return BlockReason.AppIsProhibited;
        }
        for (AppBlockPolicy policy : policies) {
            if (policy.isBlocked(packageName, bareActivity, systemApp)) {
                return BlockReason.AppIsProhibited;
            }
            // Per-app schedules travel in the same lists as "package;days;start-end;type".
            RestrictionType restriction = PerAppSchedule.findRestriction(policy.getBundleIds(), packageName);
            if (restriction != null && restriction.isBlockedAt(System.currentTimeMillis())) {
                return BlockReason.AppTimeSchedule;
            }
        }
        if (packagesToBlock.contains(packageName)) {
            return BlockReason.AdminProhibited;
        }
        if (isBlockedBrowser(packageName)) {
            return BlockReason.BrowserBlocked;
        }

        final boolean exempt = SystemPackageSets.systemPackages.contains(packageName)
                || (bareActivity != null && SystemPackageSets.systemActivities.contains(bareActivity));
        if ((!exempt && !alwaysAllowedPackages.contains(packageName)) || isPackageBlocked(packageName, activityName)) {
            // A time-out sent by the parents blocks the device until its end.
            if (settings.getTimeBlockedUntil() > System.currentTimeMillis()) {
                return BlockReason.TimeOut;
            }
            if (isOutOfSchedule()) {
                return BlockReason.OutOfSchedule;
            }
            if (!dayLimitRestrictionManager.isAllowed()) {
                return BlockReason.DayLimit;
            }
        }

        if (!dailyLimitTracker.hasRemainingTime(packageName)) {
            return BlockReason.AppTimeLimit;
        }
        return BlockReason.None;
    }

    private boolean isAlwaysAllowed(String packageName) {
        return packageName.equals(context.getPackageName());
    }

    /**
     * A browser that the web filter does not support, while the blocked-apps list holds the
     * "%browser%" marker.
     */
    private boolean isBlockedBrowser(String packageName) {
        if (!browsersBlocked) {
            return false;
        }
        Set supported = supportedBrowsers.getBlockedApps();
        if (supported != null && supported.contains(packageName)) {
            return false;
        }
        try {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
            for (ResolveInfo info : packageManager.queryIntentActivities(web, PackageManager.MATCH_ALL)) {
                if (info.activityInfo != null && packageName.equals(info.activityInfo.packageName)) {
                    return true;
                }
            }
        } catch (RuntimeException e) {
            logger.logWarning("[AppControlManager][isBlockedBrowser] - cannot query browsers: %s", e.getMessage());
        }
        return false;
    }

    private boolean isSystemApp(String packageName) {
        try {
            return installedAppManager.isSystemApp(packageName);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private boolean isOutOfSchedule() {
        try {
            final Result<TimeTablePolicyModel> policyModelResult = timeTablePolicyProvider.get();
            return policyModelResult.isPresent() && policyModelResult.get().isNowBlocked();
        } catch (RuntimeException e) {
            logger.logWarning("[AppControlManager][isOutOfSchedule] - cannot read timetable: %s", e.getMessage());
            return false;
        }
    }

    private static String packageOf(String name) {
        if (name == null) {
            return null;
        }
        int slash = name.indexOf('/');
        return slash < 0 ? name : name.substring(0, slash);
    }

    private static String activityOf(String name) {
        if (name == null) {
            return null;
        }
        int slash = name.indexOf('/');
        return slash < 0 ? null : name.substring(slash + 1);
    }

    // ---- foreground handling ----

    /**
     * A new app came to the front: decides on it and shows or clears the block screen.
     */
    protected synchronized void onForegroundChanged(String packageName, String activityName) {
        foregroundPackage = packageName;
        foregroundStartTime = System.currentTimeMillis();
        evaluateForeground();
        scheduleDoubleCheck();
    }

    private synchronized void evaluateForeground() {
        final String packageName = foregroundPackage;
        if (packageName == null) {
            return;
        }
        final String activityName = getActivityName(packageName);
        if (shouldBlock(packageName, activityName)) {
            final BlockReason reason = getBlockReason(packageName, activityName);
            logger.logDebug("[AppControlManager][evaluateForeground] - blocking %s: %s", packageName, reason);
            showBlockScreen(reason, packageName);
            blockScreenShown = true;
        } else if (!blockScreenShown || packageName.equals(blockScreenPackage)) {
            blockScreenShown = false;
            blockOverlayManager.onForegroundAllowed(packageName, activityName);
        }
    }

    protected void showBlockScreen(BlockReason reason, String packageName) {
        blockScreenPackage = packageName;
        blockOverlayManager.blockArea(packageName, reason);
    }

    /**
     * Counts the time from startTime until now as use of the package: into its per-app usage and,
     * unless it is this app itself, into the day's screen time.
     */
    protected synchronized void recordUsageWindow(String packageName, long startTime) {
        if (packageName == null || startTime <= 0) {
            return;
        }
        final long now = System.currentTimeMillis();
        final long spentMillis = now - startTime;
        if (spentMillis <= 0) {
            return;
        }
        // Despite its name, setDailyLimit adds the milliseconds to the app's usage of the day and
        // carries what is left below a second to the next window.
        dailyLimitTracker.setDailyLimit(packageName, spentMillis);
        if (!packageName.equals(context.getPackageName())) {
            dayLimitRestrictionManager.addSpentTime(spentMillis);
        }
        if (packageName.equals(foregroundPackage)) {
            foregroundStartTime = now;
        }
    }

    /**
     * Records which worker started this pass and counts the time of the app in front so far, so
     * the timers that follow see its current usage.
     */
    public synchronized void recordUsageTrigger(String trigger) {
        lastUsageTrigger = trigger;
        logger.logDebug("[AppControlManager][recordUsageTrigger] - %s, foreground %s", trigger, foregroundPackage);
        recordUsageWindow(foregroundPackage, foregroundStartTime);
    }

    /**
     * Blocks the app in front when its own limit is used up; otherwise sets the next timer before
     * the limit runs out: five minutes ahead, one minute ahead, then at the end.
     */
    public synchronized void startPerAppTimers(String name) {
        final WorkManager workManager;
        try {
            workManager = WorkManager.getInstance(context);
        } catch (IllegalStateException e) {
            logger.logWarning("[AppControlManager][startPerAppTimers] - WorkManager not ready: %s", e.getMessage());
            return;
        }
        workManager.cancelUniqueWork(PER_APP_TIMER_WORK);
        final String packageName = packageOf(name);
        if (!enabled || packageName == null || !packageName.equals(foregroundPackage)) {
            return;
        }
        final long remaining = dailyLimitTracker.getRemainingTime(packageName);
        if (remaining == Long.MAX_VALUE) {
            return;
        }
        if (remaining <= 0) {
            evaluateForeground();
            return;
        }
        final Class<? extends Worker> worker;
        final long delay;
        if (remaining > TimeUnit.MINUTES.toSeconds(5)) {
            worker = PerAppFiveMinutesWorker.class;
            delay = remaining - TimeUnit.MINUTES.toSeconds(5);
        } else if (remaining > TimeUnit.MINUTES.toSeconds(1)) {
            worker = PerAppOneMinuteWorker.class;
            delay = remaining - TimeUnit.MINUTES.toSeconds(1);
        } else {
            worker = PerAppTimeCheckWorker.class;
            delay = remaining;
        }
        logger.logDebug("[AppControlManager][startPerAppTimers] - %s has %d s left, next check in %d s",
                packageName, remaining, delay);
        workManager.enqueueUniqueWork(PER_APP_TIMER_WORK, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(worker).setInitialDelay(delay, TimeUnit.SECONDS).build());
    }

    private void scheduleDoubleCheck() {
        try {
            WorkManager.getInstance(context).enqueueUniqueWork(DOUBLE_CHECK_WORK, ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(DoubleCheckWorker.class)
                            .setInitialDelay(DOUBLE_CHECK_DELAY_SECONDS, TimeUnit.SECONDS).build());
        } catch (IllegalStateException e) {
            logger.logWarning("[AppControlManager][scheduleDoubleCheck] - WorkManager not ready: %s", e.getMessage());
        }
    }

    /**
     * Compares the app in front with what usage stats report. A newer foreground app that the
     * accessibility events missed is taken over; otherwise the current app is decided again.
     */
    public synchronized void performDoubleCheck() {
        if (!enabled) {
            return;
        }
        UsageAccessHelper.ActivityData data = usageAccessHelper.getActivityData();
        if (data != null && data.packageName != null && !data.packageName.isEmpty()
                && !data.packageName.equals(foregroundPackage)
                && data.evidenceTimestampMillis > foregroundStartTime) {
            logger.logDebug("[AppControlManager][performDoubleCheck] - usage stats report %s instead of %s",
                    data.packageName, foregroundPackage);
            activityNameKeeper.setActivityName(data.packageName, data.activityName);
            foregroundEventTracker.record(data.packageName);
            recordUsageWindow(foregroundPackage, foregroundStartTime);
            blockScreenShown = false;
            foregroundPackage = data.packageName;
            foregroundStartTime = System.currentTimeMillis();
            evaluateForeground();
            startPerAppTimers(data.packageName);
            return;
        }
        evaluateForeground();
    }

    // ---- policies ----

    /**
     * Takes the prohibited-apps rules and the packages to block. The flags tell which sections the
     * status map reports.
     */
    public synchronized void applyPolicies(@NonNull List policies,
                                           @NonNull List packagesToBlock,
                                           boolean hasBlockedOnCloseApps,
                                           boolean shouldHaveBlockedOnCloseSection,
                                           boolean shouldHaveProhibitedAppsSection,
                                           boolean shouldHaveScheduleSection,
                                           boolean shouldHaveBlockedPlayStoreSection) {
        List<AppBlockPolicy> blockPolicies = new ArrayList<>();
        for (Object policy : policies) {
            if (policy instanceof AppBlockPolicy) {
                blockPolicies.add((AppBlockPolicy) policy);
            }
        }
        this.policies = blockPolicies;
        boolean browserMarker = false;
        for (AppBlockPolicy policy : blockPolicies) {
            if (policy.getBundleIds() != null && policy.getBundleIds().contains(BROWSER_MARKER)) {
                browserMarker = true;
            }
        }
        this.browsersBlocked = browserMarker;
        Set<String> blocked = new HashSet<>();
        for (Object packageName : packagesToBlock) {
            blocked.add(String.valueOf(packageName));
        }
        this.packagesToBlock = blocked;
        sections.put("hasBlockedOnCloseApps", hasBlockedOnCloseApps);
        sections.put("blockedOnCloseSection", shouldHaveBlockedOnCloseSection);
        sections.put("prohibitedAppsSection", shouldHaveProhibitedAppsSection);
        sections.put("scheduleSection", shouldHaveScheduleSection);
        sections.put("blockedPlayStoreSection", shouldHaveBlockedPlayStoreSection);
        logger.logDebug("[AppControlManager][applyPolicies] - %d rules, %d packages to block",
                blockPolicies.size(), blocked.size());
    }

    private DeviceStatusModel getStatus() {
        return settings.getDeviceState() == null ? null : settings.getDeviceState().getStatus();
    }

    /**
     * Reads the blocking rules from the device status: the parents' blocked-apps list (policy 10)
     * and the prohibited apps (policy 10040).
     */
    private List<AppBlockPolicy> readProhibitedPolicies() {
        List<AppBlockPolicy> result = new ArrayList<>();
        DeviceStatusModel status = getStatus();
        if (status == null) {
            return result;
        }
        List<PolicyModel> models = new ArrayList<>(status.getPolicyList(BLOCKED_APPS_POLICY));
        models.addAll(status.getPolicyList(PROHIBITED_APPS_POLICY));
        for (PolicyModel policy : models) {
            try {
                result.add(new AppBlockPolicy(policy));
            } catch (JSONException e) {
                logger.logError("[AppControlManager][readProhibitedPolicies] - cannot parse policy", e);
            }
        }
        return result;
    }

    /**
     * The apps the parents always allow (policy 120); screen-time blocks leave them usable.
     */
    private Set<String> readAlwaysAllowedPackages() {
        Set<String> result = new HashSet<>();
        DeviceStatusModel status = getStatus();
        PolicyModel policy = status == null ? null : status.getPolicy(ALWAYS_ALLOWED_POLICY);
        if (policy == null) {
            return result;
        }
        try {
            AlwaysAllowedPolicyContainer container = policy.getProps(AlwaysAllowedPolicyContainer.class);
            if (container != null) {
                for (AlwaysAllowedPolicyContentItem item : container.getAllItems()) {
                    if (item.payload != null) {
                        result.add(item.payload);
                    }
                }
            }
        } catch (RuntimeException e) {
            logger.logError("[AppControlManager][readAlwaysAllowedPackages] - cannot parse policy", e);
        }
        return result;
    }

    @Override
    public synchronized void applyPolicy(List appToBlock, List browserList, boolean isPowerSettingsBlocked,
                                         boolean isLauncherSettingsBlocked, boolean isGooglePlayBlocked,
                                         boolean isSystemGooglePlayBlocked, boolean isSystemSettingsBlocked) {
        List packages = new ArrayList();
        if (appToBlock != null) {
            packages.addAll(appToBlock);
        }
        if (browserList != null) {
            packages.addAll(browserList);
        }
        List<AppBlockPolicy> prohibited = readProhibitedPolicies();
        alwaysAllowedPackages = readAlwaysAllowedPackages();
        boolean blockedOnClose = false;
        for (AppBlockPolicy policy : prohibited) {
            if (policy.getSubType() == 0 && !policy.getBundleIds().isEmpty()) {
                blockedOnClose = true;
                break;
            }
        }
        applyPolicies(prohibited, packages, blockedOnClose, blockedOnClose, !prohibited.isEmpty(),
                isLauncherSettingsBlocked, isGooglePlayBlocked || isSystemGooglePlayBlocked);
        sections.put("powerSettingsBlocked", isPowerSettingsBlocked);
        sections.put("systemSettingsBlocked", isSystemSettingsBlocked);
        evaluateForeground();
    }

    @Override
    public synchronized void setLimits(boolean isDistributedTimeLimits, long appUsageTimeLimit, long appUsagePeriodLimit) {
        this.distributedTimeLimits = isDistributedTimeLimits;
        this.appUsageTimeLimit = appUsageTimeLimit;
        this.appUsagePeriodLimit = appUsagePeriodLimit;
    }

    // ---- RestrictionService ----

    @Override
    public synchronized boolean isActive() {
        return started && enabled;
    }

    @Override
    public boolean isBlockedFor(String origin, String blocked) {
        return shouldBlock(origin, blocked);
    }

    @Override
    public synchronized String getPackageName() {
        return foregroundPackage;
    }

    @Override
    public Intent createLaunchIntent(String desiredAction) {
        return devicePolicyController.createLaunchIntent(desiredAction);
    }

    @Override
    public synchronized Map getStatusMap() {
        Map<String, Object> status = new HashMap<>(sections);
        status.put("enabled", enabled);
        status.put("started", started);
        status.put("foreground", foregroundPackage);
        status.put("blockScreenShown", blockScreenShown);
        status.put("rules", policies.size());
        status.put("packagesToBlock", packagesToBlock.size());
        status.put("distributedTimeLimits", distributedTimeLimits);
        status.put("appUsageTimeLimit", appUsageTimeLimit);
        status.put("appUsagePeriodLimit", appUsagePeriodLimit);
        status.put("lastUsageTrigger", lastUsageTrigger);
        return status;
    }

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        notificationService.addListener(BroadcastActions.foregroundAppCheck, this);
        notificationService.addListener(BroadcastActions.foregroundAppScheduleTimedOut, this);
        notificationService.addListener(BroadcastActions.screenOffAction, this);
        notificationService.addListener(BroadcastActions.screenOnAction, this);
        notificationService.addListener(app.settings.BroadcastActions.DEVICE_TIME_EXTENDED, this);
        alwaysAllowedPackages = readAlwaysAllowedPackages();
        applyPolicies(readProhibitedPolicies(), new ArrayList(packagesToBlock), false, false, false, false, false);
        // The app in front is checked again every quarter of an hour, so schedule and limit
        // boundaries apply even while no window changes.
        try {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(SCREEN_TIME_CHECK_WORK, ExistingPeriodicWorkPolicy.KEEP,
                    new PeriodicWorkRequest.Builder(ScreenTimeWorker.class, 15, TimeUnit.MINUTES).build());
        } catch (IllegalStateException e) {
            logger.logWarning("[AppControlManager][start] - WorkManager not ready: %s", e.getMessage());
        }
    }

    @Override
    public synchronized void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            onEnabledChanged(enabled);
        }
    }

    public synchronized void onEnabledChanged(boolean enabled) {
        logger.logDebug("[AppControlManager][onEnabledChanged] - %s", enabled);
        this.enabled = enabled;
        if (enabled) {
            evaluateForeground();
        } else {
            blockScreenShown = false;
            blockOverlayManager.onForegroundAllowed(foregroundPackage, getActivityName(foregroundPackage));
            try {
                WorkManager.getInstance(context).cancelUniqueWork(PER_APP_TIMER_WORK);
            } catch (IllegalStateException e) {
                logger.logWarning("[AppControlManager][onEnabledChanged] - WorkManager not ready: %s", e.getMessage());
            }
        }
    }

    @Override
    public synchronized void onNotification(String category, Bundle params) {
        if (BroadcastActions.foregroundAppChanged.equals(category) && params != null) {
            final String packageName = params.getString(BroadcastActions.foregroundAppChangedExtra);
            activityNameKeeper.setActivityName(packageName, params.getString(WindowChangeDetectingService.EXTRA_ACTIVITY));
            foregroundEventTracker.record(packageName);
        } else if (BroadcastActions.foregroundAppCheck.equals(category)
                || BroadcastActions.foregroundAppScheduleTimedOut.equals(category)
                || app.settings.BroadcastActions.DEVICE_TIME_EXTENDED.equals(category)) {
            if (!enabled) {
                return;
            }
            recordUsageWindow(foregroundPackage, foregroundStartTime);
            evaluateForeground();
        } else if (BroadcastActions.screenOffAction.equals(category)) {
            // The screen going off ends the use of the app in front.
            recordUsageWindow(foregroundPackage, foregroundStartTime);
            foregroundStartTime = 0;
        } else if (BroadcastActions.screenOnAction.equals(category)) {
            if (foregroundPackage != null) {
                foregroundStartTime = System.currentTimeMillis();
            }
            if (enabled) {
                evaluateForeground();
            }
        }
    }
}
