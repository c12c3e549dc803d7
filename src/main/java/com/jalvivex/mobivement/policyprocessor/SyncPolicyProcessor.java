package com.jalvivex.mobivement.policyprocessor;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import notifications.NotificationService;
import app.policy.processor.PolicyProcessor;
import app.settings.EditableSettingsStorage;
import storage.AppliedPolicyStorage;

import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.List;

/**
 * Sends forceUpdateFirePhoenixPolicy when the type 40 policies differ from the stored tokens.
 */
public class SyncPolicyProcessor implements PolicyProcessor {
    private final EditableSettingsStorage settings;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final NotificationService notificationService;
    private final AppLogger logger;

    public SyncPolicyProcessor(AppLogger logger,
                                 EditableSettingsStorage settings,
                                 AppliedPolicyStorage appliedPolicyStorage,
                                 NotificationService notificationService) {
        this.logger = logger;
        this.settings = settings;
        this.appliedPolicyStorage = appliedPolicyStorage;
        this.notificationService = notificationService;
    }

    private void notifyPolicyChanged() {
        notificationService.notifyAction(BroadcastActions.forceUpdateFirePhoenixPolicy);
    }

    @Override
    public void reset() {

    }

    @Override
    public void applyPolicies(boolean applyAll) {
        // Get current policies and stored tokens
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        List<PolicyModel> policies = status.getPolicyList(40);
        List<Long> tokens = appliedPolicyStorage.getTokenList(40);

        // Check if policies have changed
        boolean policiesChanged = policies.size() != tokens.size();
        // With equal sizes, one current token missing from the stored list is enough. For example,
        // stored [1,2] with current [1,3] notifies.
        if (!policiesChanged) {
            for (PolicyModel policy : policies) {
                if (!tokens.contains(policy.getToken())) {
                    policiesChanged = true;
                    break;
                }
            }
        }

        // Notify if policies have changed
        if (policiesChanged) {
            // applyAll does not force a notification; only a detected difference does.
            notifyPolicyChanged();
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
