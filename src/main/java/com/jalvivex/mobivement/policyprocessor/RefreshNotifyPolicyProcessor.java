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
 * Sends forceUpdateFirePhoenixPolicy when the type 47 policies differ from the stored tokens.
 */
public class RefreshNotifyPolicyProcessor implements PolicyProcessor {
    private final EditableSettingsStorage settings;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final NotificationService notificationService;
    private final AppLogger logger;

    public RefreshNotifyPolicyProcessor(AppLogger logger,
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
        List<PolicyModel> policies = status.getPolicyList(47);
        List<Long> tokens = appliedPolicyStorage.getTokenList(47);

        // Check if policies have changed
        boolean policiesChanged = policies.size() != tokens.size();
        // A change means the sizes differ or some current token is not stored. For example, stored
        // [5,6] with current [5,7] counts as a change.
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
            // applyAll has no effect here; only a detected difference notifies.
            notifyPolicyChanged();
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
