package app.policy.processor;

import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;
import notifications.NotificationService;
import sms.policy.SmsManagedRules;
import storage.AppliedPolicyStorage;

import com.jalvivex.core.model.PolicyModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Applies type 70030, the SMS managed-state rules: when the policy tokens change (or force is
 * set) the rule set is told to reload them, and the tokens are stored.
 */
public class SmsManagedStateProcessor implements PolicyProcessor {
    private static final int POLICY_TYPE = 70030;

    private final EditableSettingsStorage settings;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final AppLogger logger;
    private final NotificationService notificationService;

    public SmsManagedStateProcessor(EditableSettingsStorage settings, AppliedPolicyStorage appliedPolicyStorage, AppLogger logger, NotificationService notificationService) {
        this.settings = settings;
        this.appliedPolicyStorage = appliedPolicyStorage;
        this.logger = logger;
        this.notificationService = notificationService;
    }

    @Override
    public void reset() {
        if (appliedPolicyStorage.getTokenSet(POLICY_TYPE).isEmpty()) {
            return;
        }
        appliedPolicyStorage.deleteByType(POLICY_TYPE);
        // The rules read the current policies, so after a reset they follow what is left.
        notificationService.sendNotification(SmsManagedRules.NOTIFICATION_CATEGORY);
    }

    @Override
    public void applyPolicies(boolean force) {
        final List<PolicyModel> policies = settings.getDeviceState().getStatus().getPolicyList(POLICY_TYPE);
        final Set<Long> policyTokens = new HashSet<>(policies.size());
        for (PolicyModel policy : policies) {
            policyTokens.add(policy.getToken());
        }
        if (policyTokens.equals(appliedPolicyStorage.getTokenSet(POLICY_TYPE)) && !force) {
            logger.logDebug("[SmsManagedStateProcessor] no new policies");
            return;
        }
        notificationService.sendNotification(SmsManagedRules.NOTIFICATION_CATEGORY);
        appliedPolicyStorage.replaceTokenSet(policyTokens, POLICY_TYPE);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
