/*
 * Extends the base app-control manager so that foreground-app changes reported over the
 * notification bus drive block decisions, block screens and usage recording. After start() or
 * onEnabledChanged() it listens for three categories: a plain foreground change, a change to a
 * prohibited area and a change to the recent-apps screen. applyPolicies() defers to the base class
 * and then fills blockedPackages with the device's home launcher entries. Until that first call,
 * shouldBlock() returns false and isPackageBlocked() matches nothing. The overridden public
 * methods are all synchronized on the instance, so notifications, policy updates and start-up do
 * not interleave.
 */
package app.control2;

import app.control.BlockReason;
import app.control.BlockedAppsSource;
import app.control.UsageAccessHelper;
import app.core.BroadcastActions;
import app.accessibility.AccessibilityMonitor;
import app.core2.AppLogger;
import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DailyLimitStatusProvider;
import app.dayLimit.DayLimitRestrictionManager;
import app.device.policy.DailyLimitTracker;
import app.device.policy.DevicePolicyController;
import app.device.policy.InstalledAppManager;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import blockoverlay.BlockOverlayManager;
import app.schedule.ScheduleManager;
import storage.AppUsageStorage;
import storage.QuarantineStore;
import com.jalvivex.core.appmgmt.CurrentActivityNameKeeper;
import com.jalvivex.core.appmgmt.RecentAppsAccessStateProvider;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.mobivement.ui.AccessibilityPermissionHelper;

import notifications.NotificationService;

import dashboard.DashboardPolicy;

import app.util.SystemPackageSets;

import lombok.NonNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class AccessibilityAppControlManager extends AppControlManager {

    /**
     * Null until applyPolicies() runs for the first time. After that it holds home-launcher keys
     * as plain package names and as "package/activity" strings, and it is replaced as a whole on
     * every policy update.
     */
    private Set blockedPackages;
    private final Context context;
    private final NotificationService eventBus2;
    private final AccessibilityMonitor accessibilityPermission;
    private final EditableSettingsStorage settings;
    private final RecentAppsAccessStateProvider recentAppsChecker;
    /**
     * Epoch milliseconds of the last accessibility-permission prompt. It starts at 0, so the first
     * prompt after construction is never throttled.
     */
    private long lastPermissionPromptTime;

    public AccessibilityAppControlManager(
            Context context,
            AppLogger logger,
            DevicePolicyController appsBlocker,
            ExecutorService executor,
            AppUsageStorage appUsageStorage,
            EditableSettingsStorage settings,
            Handler powerManager,
            PackageManager applicationRepository,
            UsageAccessHelper usageStatsFWHelper,
            DayLimitRestrictionManager timeLimitSessionManager,
            TimeTablePolicyProvider timeTableRepository,
            DailyLimitPolicyProvider allowedUsageTimeRepository,
            DashboardPolicy dashboardPolicyRepository,
            WhitelabelManager appSettings,
            BlockedAppsSource homeAppPackageProvider,
            InstalledAppManager applicationProvider,
            NotificationService eventBus2,
            AccessibilityMonitor accessibilityPermission,
            ScheduleManager scheduleManager,
            QuarantineStore quarantineStore,
            DailyLimitStatusProvider dayLimitSessionManager,
            CurrentActivityNameKeeper activityNameChecker,
            DailyLimitTracker dayLimitTracker,
            BlockOverlayManager blockOverlayManager,
            RecentAppsAccessStateProvider recentAppsChecker) {
        // Most dependencies are handed to the base class. accessibilityPermission and
        // recentAppsChecker are kept only by this subclass.
        super(context,
                logger,
                appsBlocker,
                executor,
                settings,
                powerManager,
                applicationRepository,
                usageStatsFWHelper,
                appSettings,
                homeAppPackageProvider,
                applicationProvider,
                dashboardPolicyRepository,
                timeLimitSessionManager,
                appUsageStorage,
                timeTableRepository,
                allowedUsageTimeRepository,
                dayLimitSessionManager,
                eventBus2,
                scheduleManager,
                quarantineStore,
                activityNameChecker,
                dayLimitTracker,
                blockOverlayManager);

        this.context = context;
        this.eventBus2 = eventBus2;
        this.accessibilityPermission = accessibilityPermission;
        this.settings = settings;
        this.recentAppsChecker = recentAppsChecker;
    }

    /**
     * Queries every activity that resolves ACTION_MAIN with CATEGORY_HOME and adds up to three
     * keys per launcher. For package com.example.launcher with activity com.example.launcher.Home,
     * it adds "com.example.launcher", "com.example.launcher/com.example.launcher.Home" and
     * "com.example.launcher/.Home".
     */
    private Set getHomePackages() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
        Set packageNames = new HashSet();
        // If the query returns null, an empty set is returned, and every lookup against it misses.
        if (resolveInfos != null) {
            for (ResolveInfo resolveInfo : resolveInfos) {

                // add full package names
                packageNames.add(resolveInfo.activityInfo.packageName);
                packageNames.add(resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name);

                //add also short activity names
                if (resolveInfo.activityInfo.name.contains(resolveInfo.activityInfo.packageName)) {
                    // String.replace removes every occurrence of the package name in the activity
                    // name, not only the leading one.
                    String shortName = resolveInfo.activityInfo.name.replace(resolveInfo.activityInfo.packageName, "");
                    packageNames.add(resolveInfo.activityInfo.packageName + "/" + shortName);
                }
            }
        }
        return packageNames;
    }

    /**
     * Returns true when the provider reports the recent-apps screen as not accessible.
     * onNotification shows the RecentApps block screen only when this is true.
     */
    private boolean isRecentAppsAllowed() {
        return !recentAppsChecker.isRecentAppsAccessible();
    }

    /**
     * Packages listed in SystemPackageSets.systemPackages are never blocked, except
     * com.android.systemui. Only the full name is checked against that set. Any other package is
     * blocked when either its full or its short name is in blockedPackages, and nothing is blocked
     * while blockedPackages is still null.
     */
    @Override
    protected boolean isPackageBlocked(String fullName, String shortName) {
        // Skip allowed system apps, except the system UI
        if (SystemPackageSets.systemPackages.contains(fullName) && !"com.android.systemui".equals(fullName)) {
            return false;
        }

        return blockedPackages != null && (blockedPackages.contains(fullName) || blockedPackages.contains(shortName));
    }

    @Override
    public synchronized void onEnabledChanged(boolean enabled) {
        super.onEnabledChanged(enabled);
        // Registers this manager with the event bus again once the base class has handled the
        // new state.
        eventBus2.addListener(BroadcastActions.foregroundAppChanged, this);
        eventBus2.addListener(BroadcastActions.foregroundAppChangedToProhibited, this);
        eventBus2.addListener(BroadcastActions.foregroundAppChangedToRecentApps, this);
    }

    /**
     * Applies the policies and refreshes the set of home launcher packages.
     */
    @Override
    public synchronized void applyPolicies(
            @NonNull List policies,
            @NonNull List packagesToBlock,
            boolean hasBlockedOnCloseApps,
            boolean shouldHaveBlockedOnCloseSection,
            boolean shouldHaveProhibitedAppsSection,
            boolean shouldHaveScheduleSection,
            boolean shouldHaveBlockedPlayStoreSection
    ) {
        super.applyPolicies(
                policies,
                packagesToBlock,
                hasBlockedOnCloseApps,
                shouldHaveBlockedOnCloseSection,
                shouldHaveProhibitedAppsSection,
                shouldHaveScheduleSection,
                shouldHaveBlockedPlayStoreSection
        );

        // Runs after super.applyPolicies() so the home set reflects launchers present right now.
        // This assignment is what first makes shouldBlock() able to return true.
        blockedPackages = getHomePackages();
    }

    /**
     * Determines if the app being switched to should be blocked.
     *
     * @param packageName package of the app in the foreground
     * @param activityName activity of the app in the foreground
     * @return true if the app should be blocked
     */
    @Override
    public synchronized boolean shouldBlock(String packageName, String activityName) {
        // Nothing is blocked until the policies have been applied
        return blockedPackages != null && super.shouldBlock(packageName, activityName);
    }

    @Override
    public synchronized void onNotification(String category, Bundle params) {

        // A disabled manager drops every category, and the base class does not see it either.
        if (!isEnabled()) return;

        // The base class handles every category first, before the subclass-specific reactions
        // below.
        super.onNotification(category, params);

        // A move into a prohibited area always shows the block screen, with an empty detail
        // string, and marks it shown.
        if (BroadcastActions.foregroundAppChangedToProhibited.equals(category)) {
            showBlockScreen(BlockReason.ProhibitedArea, "");
            blockScreenShown = true;
        } else if (BroadcastActions.foregroundAppChangedToRecentApps.equals(category)) {
            // The recent-apps block screen appears only when isRecentAppsAllowed() is true.
            // Otherwise the notification has no effect beyond the base class.
            if (isRecentAppsAllowed()) {
                showBlockScreen(BlockReason.RecentApps, "");
                blockScreenShown = true;
            }
        } else if (BroadcastActions.foregroundAppChanged.equals(category)) {
            // This branch expects params to be non-null and to carry the package under
            // foregroundAppChangedExtra.
            final String packageName = params.getString(BroadcastActions.foregroundAppChangedExtra);
            // Events that the tracker reports as not the latest are dropped. This keeps a stale
            // event that arrives after a newer one from overwriting the foreground state or
            // restarting timers.
            if (!getForegroundEventTracker().isLatest(packageName)) {
                getLogger().logDebug(
                        "[AccessibilityApplicationControlManager] ignored superseded foreground event: %s",
                        packageName
                );
                return;
            }

            getLogger().logDebug(
                    "[%s] Foreground app changed to [%s]",
                    getClass().getCanonicalName(),
                    packageName
            );
            final String activityName = getActivityName(packageName);
            // Order matters here. The flag is cleared for the new app, and the usage window is
            // recorded with the values getForegroundPackage() and getForegroundStartTime() hold
            // before onForegroundChanged() is given the new package. Only then are per-app timers
            // started for the new activity.
            blockScreenShown = false;
            recordUsageWindow(getForegroundPackage(), getForegroundStartTime());
            onForegroundChanged(packageName, activityName);
            startPerAppTimers(activityName);
        }
    }

    @Override
    public synchronized void start() {
        getLogger().logDebug("[AccessibilityApplicationControlManager] start");
        super.start();
        // Listeners are registered before the permission check, so an early return from the
        // throttle below still leaves the manager subscribed.
        eventBus2.addListener(BroadcastActions.foregroundAppChanged, this);
        eventBus2.addListener(BroadcastActions.foregroundAppChangedToProhibited, this);
        eventBus2.addListener(BroadcastActions.foregroundAppChangedToRecentApps, this);

        if (!accessibilityPermission.isGranted()) {
            //every time this method runs it's creating a new permission request intent
            //lets limit this to happen once in 5s at most
            long currentTime = new Date().getTime();
            // With a prompt at 10 000 ms, a start() at 13 000 ms gives 3 000, which is below 5000,
            // and is skipped. A start() at 15 000 ms gives exactly 5 000, so it prompts again and
            // moves the timestamp.
            if (currentTime - lastPermissionPromptTime < 5000) {
                getLogger().logWarning("[%s] We recently showed the accessibility permissions screen. Skipping.",
                        getClass().getCanonicalName());
                return;
            }

            lastPermissionPromptTime = currentTime;
            AccessibilityPermissionHelper.launchAccessibilityPermissionMissing(context);
        }
    }
}
