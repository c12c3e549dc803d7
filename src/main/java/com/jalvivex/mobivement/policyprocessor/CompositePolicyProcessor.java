/*
 * Runs an ordered list of child policy processors as if they were one, built once in the
 * constructor from the shared collaborators passed in. reset and applyPolicies call each child in
 * insertion order and catch PolicyException and RuntimeException per child, so a failing child is
 * logged and the rest still run. isSupported returns true only when every child reports support,
 * and returns false on the first child that does not or on any exception. Whether the agent-policy
 * child exists is decided once, at construction, from the settings.
 */
package com.jalvivex.mobivement.policyprocessor;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import app.agent.AgentUpgrader;
import app.agent.InstallInfo;
import app.capture.CallCapture;
import app.control.AppEnableDisableManager;
import app.contacts.ContactsManager;
import app.core2.AppLogger;
import app.device.DataCollectionScheduleListener;
import app.device.policy.DevicePolicyController;
import app.device.policy.DevicePolicyState;
import app.device.policy.FamilyObjectLoader;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;
import app.device.policy.MultipleUsersPolicy;
import app.device.policy.PasswordPolicyManager;
import app.policy.processor.NetworkTrafficPolicyProcessor;
import app.policy.processor.NoOpPolicyProcessor;
import app.policy.processor.PolicyProcessor;
import app.policy.processor.SmsManagedStateProcessor;
import app.policy.vanilla.LockdownMenuController;
import app.policy.vanilla.LockdownPolicyMenuProvider;
import app.policy.web.LockdownController;
import app.policy.web.LockdownPageProvider;
import app.remote.PolicyException;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import app.settings.SerializableStore;
import app.sms.SmsCapture;

import com.jalvivex.core.appmgmt.RecentAppsAccessStateProvider;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.mobivement.lockdown.BaseLockdownActivity;
import com.jalvivex.mobivement.lockdown.WebLockdownActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import traffic.NetworkTrafficMonitor;
import traffic.TaskContext;
import lockdown.LockdownManager;
import lockdown.LockdownHelper;
import spam.SpamMessageMarker;
import notifications.NotificationService;
import text.TextManager;
import device.admin.PreventRemovalAvailabilityProvider;
import storage.SmsStoreRegistry;

public class CompositePolicyProcessor implements PolicyProcessor {
    /**
     * Raw list of PolicyProcessor instances, filled only in the constructor; insertion order is
     * the order children are reset, applied and checked.
     */
    private final List policyProcessors = new ArrayList();
    private final AppLogger logger;

    /**
     * Most children share settingsStorage, the logger and registry.getBodyLimits(), so state they
     * read through these is common to all of them.
     */
    public CompositePolicyProcessor(SmsStoreRegistry registry, AppLogger logger, Context context, EditableSettingsStorage settingsStorage, Executor executor, InstalledAppManager installedAppManager, PackageManager packageManager, DevicePolicyState devicePolicyState, SerializableStore serializableStore, PasswordPolicyManager passwordPolicyManager, LockdownPageProvider lockdownPageProvider, LockdownPolicyMenuProvider lockdownPolicyMenuProvider, SpamMessageMarker spamMessageMarker, LockdownManager lockdownManager, NotificationService notificationService, WiFiManager wiFiManager, TextManager textManager, ScheduleManager scheduleManager, TaskContext taskContext, NetworkTrafficMonitor networkTrafficMonitor, DataCollectionScheduleListener dataCollectionScheduleListener, InstallInfo installInfo, FilePermissionSetter filePermissionSetter, DevicePolicyController devicePolicyController, CallCapture callCapture, SmsCapture smsCapture, ContactsManager contactsManager, FamilyObjectLoader familyObjectLoader, MultipleUsersPolicy multipleUsersPolicy, AppEnableDisableManager appEnableDisableManager, AgentUpgrader agentUpgrader, RecentAppsAccessStateProvider recentAppsAccessStateProvider, TimeTablePolicyProvider timeTableProvider, PreventRemovalAvailabilityProvider preventRemovalAvailabilityProvider) {
        this.logger = logger;
        // Added first, so in every applyPolicies pass the checkin processor runs before all
        // others.
        this.policyProcessors.add(new CheckinPolicyProcessor(logger, settingsStorage, registry.getBodyLimits(), scheduleManager, dataCollectionScheduleListener));
        // Read only here; changing the setting later does not add or remove the agent processor on
        // an existing instance.
        if (settingsStorage.isAgentPolicyEnabled()) {
            this.policyProcessors.add(new AgentPolicyProcessor(logger, settingsStorage, devicePolicyController));
        }
        // The web lockdown helper targets WebLockdownActivity, named by its canonical class name
        // within this app's context.
        ComponentName componentName = new ComponentName(context, WebLockdownActivity.class.getCanonicalName());
        // Both lockdown helpers read the same lockdown store from the registry and differ only in
        // page/menu provider and target activity.
        LockdownHelper lockdownHelper10 = new LockdownHelper(context, logger, packageManager, registry.getLockdownStore(), textManager, installedAppManager, lockdownManager, lockdownPageProvider, componentName);
        LockdownController controller = new LockdownController(logger, settingsStorage, context.getPackageManager(), context, 
            registry.getBodyLimits(),
            lockdownHelper10 ,lockdownPageProvider
        );
        policyProcessors.add(controller);
        // The vanilla lockdown shows its policy's menu on the base lockdown activity.
        LockdownHelper menuLockdownHelper = new LockdownHelper(context, logger, packageManager, registry.getLockdownStore(), textManager, installedAppManager, lockdownManager, lockdownPolicyMenuProvider,
                new ComponentName(context, BaseLockdownActivity.class.getCanonicalName()));
        policyProcessors.add(new LockdownMenuController(logger, settingsStorage, registry.getBodyLimits(), menuLockdownHelper, lockdownPolicyMenuProvider));
        policyProcessors.add(new CallListPolicyProcessor(logger, settingsStorage, installedAppManager, registry.getBodyLimits()));
        policyProcessors.add(new ListPolicyProcessor(logger, settingsStorage, installedAppManager, registry.getBodyLimits()));
        policyProcessors.add(new HardwarePolicyProcessor(logger, settingsStorage, devicePolicyState, serializableStore, multipleUsersPolicy));
        policyProcessors.add(new PasswordPolicyProcessor(logger, settingsStorage, registry.getBodyLimits(), passwordPolicyManager));
        policyProcessors.add(new SettingsPolicyProcessor(context, logger, settingsStorage));
        policyProcessors.add(new RefreshNotifyPolicyProcessor(logger, settingsStorage, registry.getBodyLimits(), notificationService));
        policyProcessors.add(new SyncPolicyProcessor(logger, settingsStorage, registry.getBodyLimits(), notificationService));
        policyProcessors.add(new NetworkTrafficPolicyProcessor(scheduleManager,settingsStorage,registry.getBodyLimits(),logger,taskContext,networkTrafficMonitor));
        policyProcessors.add(new AgentUpgradeProcessor(logger, installInfo,agentUpgrader,settingsStorage));

        policyProcessors.add(new SmsManagedStateProcessor(settingsStorage, registry.getBodyLimits(), logger, notificationService));

        policyProcessors.add(new NoOpPolicyProcessor(appEnableDisableManager));

        // Last in the list, so the timetable schedule is registered after every other child has
        // applied its policies in the same pass.
        policyProcessors.add(new TimeTablePolicyProcessor(logger, scheduleManager, timeTableProvider, notificationService));
    }

    @Override
    public void reset() {
        // The cast is needed because the list is declared raw; every element added in the
        // constructor is a PolicyProcessor.
        for (PolicyProcessor policyProcessor : (List<PolicyProcessor>) policyProcessors) {
            // The try sits inside the loop, so one child's failure does not skip later children;
            // an Error is not caught and would end the loop.
            try {
                policyProcessor.reset();
            } catch (PolicyException e) {
                logger.logError("failed to wipe policy processor", e);
            } catch (RuntimeException e) {
                logger.logError("Unexpected exeption while wiping policy processor", e);
            }
        }
    }

    @Override
    public void applyPolicies(boolean checkin) {
        // The checkin flag is passed unchanged to every child.
        for (PolicyProcessor policyProcessor : (List<PolicyProcessor>) policyProcessors) {
            try {
                policyProcessor.applyPolicies(checkin);
            } catch (PolicyException e) {
                logger.logError("failed to execute policy processor", e);
            } catch (RuntimeException e) {
                logger.logError("Unexpected exeption while executing policy processor", e);
            }
        }
    }

    @Override
    public boolean isSupported() {
        // Unlike reset and applyPolicies, the try wraps the whole loop: if the third child throws,
        // later children are never asked and the result is false.
        try {
            for (PolicyProcessor processor : (List<PolicyProcessor>) policyProcessors) {
                if (!processor.isSupported()) {
                    return false;
                }
            }

            return true;
        } catch (Exception e) {
            // Only the exception message is logged, at info level, without the stack trace.
            logger.logInfo("Cannot verify compliance: %s", e.getMessage());
            return false;
        }
    }
}
