/*
 * Keeps the device's lockdown in step with policy 10110 from the editable device state. Each
 * applied policy version is recorded as a token under type 10110 in the applied-policy store.
 * applyPolicies compares the current policy's token with the stored tokens to choose between
 * starting, refreshing and stopping, while reset runs only the stopping steps. Every path first
 * calls pageProvider.reset(), which discards the cached page and its files so that the next page
 * is built from the policy current at that time.
 */
package app.policy.web;

import app.util.StringUtils;

import lockdown.LockdownHelper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalvivex.core.model.PolicyModel;

import java.util.List;

import app.policy.processor.PolicyProcessor;

import app.core2.AppLogger;

import app.settings.EditableSettingsStorage;

import storage.AppliedPolicyStorage;

import lockdown.LockdownException;

import app.remote.PolicyException;

public class LockdownController implements PolicyProcessor {

    private final LockdownPageProvider pageProvider;
    private final AppLogger logger;
    private final EditableSettingsStorage deviceState;
    private final AppliedPolicyStorage tokenStore;
    private final LockdownHelper adminManager;

    public LockdownController(AppLogger logger, EditableSettingsStorage deviceState, PackageManager packageManager, Context context,
                              AppliedPolicyStorage tokenStore, LockdownHelper adminManager,
                              LockdownPageProvider pageProvider) {
        this.logger = logger;
        this.deviceState = deviceState;
        this.tokenStore = tokenStore;
        this.adminManager = adminManager;
        this.pageProvider = pageProvider;
    }

    @Override
    public void reset() throws PolicyException {
        try {
            java.util.Set tokenSet = tokenStore.getTokenSet(10110);
            // An empty token set means no start was ever recorded, so the method returns without
            // touching the page provider or the admin helper.
            if (tokenSet.isEmpty()) return;
            pageProvider.reset();
            adminManager.setLockdown(true);
            // Tokens are deleted only after setLockdown returns normally; if it throws, they stay
            // stored and a later call repeats the stop.
            tokenStore.deleteByType(10110);
        } catch (LockdownException e) {
            throw new PolicyException("Cannot stop lockdown", e);
        }
    }

    @Override
    public void applyPolicies(boolean reset) {
        PolicyModel policy = deviceState.getDeviceState().getStatus().getPolicy(10110);
        List lockdownTokens = tokenStore.getTokenList(10110);
        // Lockdown is wanted only when the policy exists, has non-empty properties and the device
        // is in user mode; otherwise any stored token sends control to the stopping branch at the
        // end.
        if (policy != null && !StringUtils.isEmpty(policy.getProperties()) && deviceState.isUserMode()) {
            if (!lockdownTokens.contains(policy.getToken())) {
                try {
                    pageProvider.reset();
                    // The token is saved only when canLockdown() returns true, so a start that is
                    // refused or throws leaves the token absent and the next applyPolicies call
                    // tries again.
                    if (adminManager.canLockdown()) {
                        tokenStore.saveToken(policy.getToken(), 10110);
                    }
                } catch (LockdownException e) {
                    logger.logError("Cannot start Lockdown", e);
                }
            } else if (reset) {
                try {
                    pageProvider.reset();
                    adminManager.canLockdown();
                } catch (LockdownException e) {
                    logger.logError("Cannot start Lockdown", e);
                }
            }
        } else if (!lockdownTokens.isEmpty()) {
            try {
                pageProvider.reset();
                adminManager.setLockdown(true);
                tokenStore.deleteByType(10110);
            } catch (LockdownException e) {
                logger.logError("Cannot stop Lockdown", e);
            }
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
