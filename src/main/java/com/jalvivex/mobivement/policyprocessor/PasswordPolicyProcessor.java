/*
 * Enforces the password policy on the device only when the set of password policies has changed.
 * applyPolicies lists the tokens of the current password policies and compares them with the
 * tokens recorded after the last successful apply. On any difference it merges the policies into
 * one PasswordPolicy, hands it to the password manager and records the new tokens if that
 * succeeds. reset wipes the policy and forgets the tokens, so the next apply runs again.
 */
package com.jalvivex.mobivement.policyprocessor;

import app.core2.AppLogger;
import app.device.policy.PasswordPolicyManager;
import app.policy.processor.PolicyProcessor;
import app.settings.EditableSettingsStorage;
import storage.AppliedPolicyStorage;

import com.jalvivex.core.model.PasswordPolicy;
import com.jalvivex.core.model.PasswordQuality;
import com.jalvivex.core.model.PolicyModel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordPolicyProcessor implements PolicyProcessor{
    private final AppLogger logger;
    private final EditableSettingsStorage policyStore;
    private final PasswordPolicyManager passwordManager;
    /**
     * Remembers, per policy type, the token list last applied successfully, and it is the only
     * change detector in this class.
     */
    private final AppliedPolicyStorage tokenStore;

    public PasswordPolicyProcessor(
            AppLogger logger,
            EditableSettingsStorage policyStore,
            AppliedPolicyStorage tokenStore,
            PasswordPolicyManager passwordManager
    ) {
        this.logger = logger;
        this.policyStore = policyStore;
        this.tokenStore = tokenStore;
        this.passwordManager = passwordManager;
    }

    /**
     * Merges so the strictest requirement wins: highest quality, fewest allowed failed attempts,
     * shortest inactivity timeout, longest minimum length and most complex characters. A value of
     * -1 in the running policy is treated as not set, so the first value found is taken. Example:
     * MinLength 6 then 8 gives 8, and MaxFailedAttempts 10 then 5 gives 5.
     */
    private PasswordPolicy buildPasswordPolicy(List policies) {
        PasswordPolicy passwordPolicy = new PasswordPolicy();
        for (Object policy: policies) {
            String policyProperties = ((PolicyModel) policy).getProperties();
            try {
                JSONObject policyPropertiesToJSON = new JSONObject(policyProperties);
                if (policyPropertiesToJSON.has("Quality")) {
                    PasswordQuality passwordQuality = PasswordQuality.getBySettingsQuality(policyPropertiesToJSON.getInt("Quality"));
                    // Quality is ranked by its settings number, so a policy asking for a lower
                    // quality than one already seen is ignored.
                    if (passwordQuality.getSettingsQuality() > passwordPolicy.getPasswordQuality().getSettingsQuality()) {
                        passwordPolicy.setPasswordQuality(passwordQuality);
                    }
                }
                int maxFailedAttempts;
                if (policyPropertiesToJSON.has("MaxFailedAttempts")){
                    maxFailedAttempts = policyPropertiesToJSON.getInt("MaxFailedAttempts");
                    if (passwordPolicy.getMaxFailedAttempts() == -1 || maxFailedAttempts < passwordPolicy.getMaxFailedAttempts()) {
                        passwordPolicy.setMaxFailedAttempts(maxFailedAttempts);
                    }
                }
                if (policyPropertiesToJSON.has("MaxInactivity")) {
                    long maxInactivityToLock = policyPropertiesToJSON.getInt("MaxInactivity");
                    if (passwordPolicy.getMaxInactivityToLock() == -1L || maxInactivityToLock < passwordPolicy.getMaxInactivityToLock()) {
                        passwordPolicy.setMaxInactivityToLock(maxInactivityToLock);
                    }
                }
                int maxMinimumLength;
                if (policyPropertiesToJSON.has("MinLength")) {
                    maxMinimumLength = policyPropertiesToJSON.getInt("MinLength");
                    if (passwordPolicy.getPasswordMinimumLength() == -1 || maxMinimumLength > passwordPolicy.getPasswordMinimumLength()) {
                        passwordPolicy.setPasswordMinimumLength(maxMinimumLength);
                    }
                }
                if (policyPropertiesToJSON.has("MinComplexChars")) {
                    int maxMinimumComplexChars = policyPropertiesToJSON.getInt("MinComplexChars");
                    if (passwordPolicy.getMinComplexChars() == -1 || maxMinimumComplexChars > passwordPolicy.getMinComplexChars()) {
                        passwordPolicy.setMinComplexChars(maxMinimumComplexChars);
                    }
                }
            } catch (JSONException error) {
                logger.logError("Cannot apply check-in schedule", error);
            }
        }
        return passwordPolicy;
    }

    /**
     * The stored tokens are dropped only if the wipe succeeds, so a failed wipe leaves them in
     * place and the next apply sees no change.
     */
    @Override
    public void reset() {
        // 10150 is the password policy type
        if (passwordManager.wipePolicy()) {
            tokenStore.deleteByType(10150);
        }
    }

    @Override
    public void applyPolicies(boolean ignoreTokenCheck) {
        List<PolicyModel> policies = policyStore.getDeviceState()
                .getStatus()
                .getPolicyList(10150);
        List<Long> passwordPolicyTokens = tokenStore.getTokenList(10150);
        List<Long> allTokens = new LinkedList<>();
        for (PolicyModel policy: policies) {
            // The cast makes every element a Long, the same type as tokenStore's list, so the
            // comparison below checks token values.
            allTokens.add((long) policy.getToken());
        }
        // Order matters: the same tokens in another order, such as [3, 7] against [7, 3], count as
        // a change. Two empty lists are equal, so nothing runs.
        if (!Arrays.deepEquals(passwordPolicyTokens.toArray(), allTokens.toArray())) {
            PasswordPolicy passwordPolicy = buildPasswordPolicy(policies);
            // Tokens are saved only when the manager reports success, so a failed apply is retried
            // on the next call, while the new-password check still runs either way.
            if (passwordManager.applyPolicy(passwordPolicy)) {
                tokenStore.replaceTokenList(allTokens, 10150);
            }
            passwordManager.requireNewPasswordIfNeeded();
        }
    }

    /**
     * Support follows the password manager's isActivePasswordSufficient answer.
     */
    @Override
    public boolean isSupported() {
        return passwordManager.isActivePasswordSufficient();
    }
}
