package com.jalvivex.mobivement.policyprocessor;

import app.control.AppBlockPolicy;
import app.core2.AppLogger;
import app.device.policy.InstalledAppManager;
import app.policy.processor.PolicyProcessor;
import app.settings.EditableSettingsStorage;
import storage.AppliedPolicyStorage;

import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Applies type 10060 policies as whitelisted app lists. Each policy is applied once per token.
 */
public class CallListPolicyProcessor implements PolicyProcessor {
    private final EditableSettingsStorage settings;
    private final InstalledAppManager installedAppManager;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final AppLogger logger;

    public CallListPolicyProcessor(AppLogger logger,
                                   EditableSettingsStorage settings,
                                   InstalledAppManager installedAppManager,
                                   AppliedPolicyStorage appliedPolicyStorage) {
        this.logger = logger;
        this.settings = settings;
        this.installedAppManager = installedAppManager;
        this.appliedPolicyStorage = appliedPolicyStorage;
    }

    @Override
    public void reset() {}

    @Override
    public void applyPolicies(boolean force) {
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        List<PolicyModel> policies = status.getPolicyList(10060);
        List<Long> tokens = appliedPolicyStorage.getTokenList(10060);
        List<Long> addedTokens = new ArrayList<>();

        for (PolicyModel policy : policies) {
            addedTokens.add(policy.getToken());
            // Only tokens not yet stored are applied, so a policy that changed under the same
            // token is not reapplied.
            if (!tokens.contains(policy.getToken())) {
                List<String> bundleIds;
                try {
                    AppBlockPolicy appBlockPolicy = new AppBlockPolicy(policy);
                    bundleIds = appBlockPolicy.getBundleIds();
                } catch (JSONException e) {
                    // An unparsable policy leaves its token unsaved, so it is tried again on the
                    // next pass.
                    continue;
                }
                installedAppManager.setWhitelistedApps(bundleIds);
                appliedPolicyStorage.saveToken(policy.getToken(), 10060);
            }
        }

        // Delete tokens of removed policies. For example, stored {4,5} with current {5} deletes 4.
        tokens.removeAll(addedTokens);
        appliedPolicyStorage.deleteTokens(10060, tokens);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
