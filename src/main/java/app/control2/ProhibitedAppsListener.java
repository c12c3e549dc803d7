/*
 * Enforces prohibited-apps policies, type 10040, on every notification. It first rebuilds
 * prohibitedApps from the current device status and syncs the saved policy tokens in
 * AppliedPolicyStorage. Then, in user mode, it collects installed apps matched by isBlocked() and
 * hands them to appManager.areAllInstalled(). It also replaces the disabled-apps set with the apps
 * matched by isBlockedOnClose(). Leaving user mode through APPLICATION_MODE_CHANGED empties the
 * disabled set instead.
 */
package app.control2;

import android.os.Bundle;

import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;
import app.control.AppEnableDisableManager;
import app.control.AppBlockPolicy;
import app.settings.BroadcastActions;
import app.settings.EditableSettingsStorage;
import storage.AppliedPolicyStorage;

import com.jalvivex.core.model.ApplicationModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import notifications.NotificationListener;

public class ProhibitedAppsListener implements NotificationListener   {
    private final AppLogger logger;
    private final EditableSettingsStorage settings;
    private final AppliedPolicyStorage appRepository;
    private final InstalledAppManager appManager;
    private final AppEnableDisableManager disabler;
    /**
     * AppBlockPolicy objects built from the current policies. The list is cleared and refilled on
     * each refresh and read by both finder methods.
     */
    private final List prohibitedApps = new ArrayList();

    public ProhibitedAppsListener(AppLogger logger,
                                  EditableSettingsStorage settings,
                                  AppliedPolicyStorage appRepository,
                                  InstalledAppManager appManager,
                                  AppEnableDisableManager disabler){
        this.logger = logger;
        this.settings = settings;
        this.appRepository = appRepository;
        this.appManager = appManager;
        this.disabler = disabler;
    }


    /**
     * Each installed app is added at most once, at the first policy that blocks it; the activity
     * argument is always null. An exception ends the scan and returns what was collected so far.
     */
    private synchronized List findAppsToUninstall(List appList){
        List prohibited = new ArrayList();
        try {
            for(ApplicationModel appModel : (List<ApplicationModel>)appList) {
                for (AppBlockPolicy appPolicy : (List<AppBlockPolicy>)prohibitedApps){
                    if (appPolicy.isBlocked(appModel.getBundleId(), null, appModel.isSystem())) {
                        prohibited.add(appModel);
                        break;
                    }
                }
            }
        } catch (Exception e){
            logger.logError("[GetAppToUninstall] error",e);
        }
        return prohibited;
    }

    /**
     * Returns bundle ids, not models, matched by isBlockedOnClose(). An exception returns the ids
     * gathered up to that point.
     */
    private synchronized Set findAppsToDisable(List appList){
        Set prohibited = new HashSet();
        try {
            for(ApplicationModel appModel : (List<ApplicationModel>)appList) {
                for (AppBlockPolicy appPolicy : (List<AppBlockPolicy>)prohibitedApps){
                    if (appPolicy.isBlockedOnClose(appModel.getBundleId(), null, appModel.isSystem())) {
                        prohibited.add(appModel.getBundleId());
                        break;
                    }
                }
            }

            // keep currently disabled apps disabled while they are still prohibited
            for(String bundleId : (Collection<String>)disabler.getDisabledApps()) {
                for (AppBlockPolicy appPolicy : (List<AppBlockPolicy>)prohibitedApps){
                    // Already-disabled ids have no ApplicationModel, so they are checked with the
                    // system flag set to true.
                    if (appPolicy.isBlockedOnClose(bundleId, null, true)) {
                        prohibited.add(bundleId);
                        break;
                    }
                }
            }

        } catch (Exception e){
            logger.logError("[GetAppToUninstall] error",e);
        }
        return prohibited;
    }

    /**
     * For example, saved tokens [1, 2] and current policies with tokens 2 and 3 give: token 3 is
     * saved and the change flag is set, currentPolicy becomes [2, 3], and savedPolicy ends as [1],
     * which is deleted. A policy whose AppBlockPolicy fails to parse has already had its token
     * saved and recorded as current, so its token survives.
     */
    private boolean refreshProhibitedPolicies(){
        boolean policy_changed = false;
        List savedPolicy = appRepository.getTokenList(10040);
        List currentPolicy = new ArrayList();
        prohibitedApps.clear();
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        // With no status, prohibitedApps stays empty, and every saved token is treated as obsolete
        // and deleted below.
        if (null != status) {
            List policies = status.getPolicyList(10040);
            for (PolicyModel p : (List<PolicyModel>) policies) {
                try {
                    if (!savedPolicy.contains(p.getToken())) {
                        policy_changed = true;
                        appRepository.saveToken(p.getToken(), 10040);
                    }
                    currentPolicy.add(Long.valueOf(p.getToken()));

                    prohibitedApps.add(new AppBlockPolicy(p));
                } catch (JSONException e) {
                    logger.logError("Cannot parse Prohibited Apps policy", e);
                }
            }
        }

        // We remove obsolete tokens, if there are some.
        savedPolicy.removeAll(currentPolicy);
        if (!savedPolicy.isEmpty()) {
            appRepository.deleteTokens(10040, savedPolicy);
        }



        return policy_changed;
    }

    @Override
    public void onNotification(String category, Bundle params) {
        logger.logVerbose("[ProhibitedAppsListener] notification with %s category", category);
        // Policies are refreshed for every category before the mode checks, so they stay current
        // even when enforcement is skipped.
        refreshProhibitedPolicies();

        // block prohibited apps if needed
        if (category.equals(BroadcastActions.APPLICATION_MODE_CHANGED)) {
            // For a mode change, the user_mode extra decides, not the stored setting. False clears
            // all disabled apps; true goes on to enforcement.
            if (!params.getBoolean("user_mode")){
                disabler.setDisabledApps(Collections.emptySet());
                return;
            }
        } else if (!settings.isUserMode()){
            logger.logVerbose("[ProhibitedAppsListener] is not in the User Mode. Skipping check.");
            return;
        }
        List installedApps = appManager.getInstalledApps();
        List appsToUninstall = findAppsToUninstall(installedApps);
        logger.logVerbose("[ProhibitedAppsListener] %d apps should be uninstalled", appsToUninstall.size());
        if (!appsToUninstall.isEmpty()) {
            // areAllInstalled() is only called with a non-empty list.
            appManager.areAllInstalled(appsToUninstall);
        }

        Set appsToDisable = findAppsToDisable(installedApps);
        logger.logVerbose("[ProhibitedAppsListener] %d apps should be disabled", appsToDisable.size());
        // The disabled set is replaced as a whole, not merged, so ids no longer matched drop out
        // of it.
        disabler.setDisabledApps(appsToDisable);
    }
}
