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
 * Applies type 10070 policies as lists of apps to hide or block. Each policy is applied once per
 * token.
 */
public class ListPolicyProcessor implements PolicyProcessor {
    private final EditableSettingsStorage settings;
    private final InstalledAppManager installedAppManager;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final AppLogger logger;

    public ListPolicyProcessor(AppLogger logger,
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
        List<PolicyModel> policies = status.getPolicyList(10070);
        // A policy whose token is already stored is skipped, even if its contents have changed.
        List<Long> tokens = appliedPolicyStorage.getTokenList(10070);
        List<Long> addedTokens = new ArrayList<>();

        for (PolicyModel policy : policies) {
            addedTokens.add(policy.getToken());
            if (!tokens.contains(policy.getToken())) {
                List<String> bundleIds;
                int subType = 0;
                try {
                    AppBlockPolicy appBlockPolicy = new AppBlockPolicy(policy);
                    bundleIds = appBlockPolicy.getBundleIds();
                    subType = appBlockPolicy.getSubType();
                } catch (JSONException e) {
                    // An unparsable policy is skipped without saving its token, so it is tried
                    // again on the next pass.
                    continue;
                }

                // subType 0 hides the listed apps, and any other value blocks them. Each new
                // policy's list is passed separately, in list order.
                if (subType == 0) {
                    // list is apps to hide
                    installedAppManager.setHiddenApps(bundleIds);
                } else {
                    // list is apps to block
                    installedAppManager.setBlockedApps(bundleIds);
                }

                appliedPolicyStorage.saveToken(policy.getToken(), 10070);
            }
        }

        // Tokens of policies that are gone are deleted, so those policies apply again if they
        // return. For example, stored {1,2} with current {2,3} applies 3 and deletes 1.
        tokens.removeAll(addedTokens);
        appliedPolicyStorage.deleteTokens(10070, tokens);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
