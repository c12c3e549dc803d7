package app.policy.vanilla;

import app.util.StringUtils;

import com.jalvivex.core.model.PolicyModel;

import java.util.List;

import app.core2.AppLogger;
import app.policy.processor.PolicyProcessor;
import app.remote.PolicyException;
import app.settings.EditableSettingsStorage;
import lockdown.LockdownException;
import lockdown.LockdownHelper;
import storage.AppliedPolicyStorage;

/**
 * Processor for the vanilla lockdown, the policy stored under type 10100: starts the lockdown that
 * shows the policy's menu, and stops it when the policy is gone. A saved token of that type
 * records that the policy with that token has already been handled.
 */
public class LockdownMenuController implements PolicyProcessor {

    private final AppLogger logger;
    private final EditableSettingsStorage deviceState;
    private final AppliedPolicyStorage tokenStore;
    private final LockdownHelper lockdownHelper;
    private final LockdownPolicyMenuProvider menuProvider;

    public LockdownMenuController(AppLogger logger, EditableSettingsStorage deviceState, AppliedPolicyStorage tokenStore,
                                  LockdownHelper lockdownHelper, LockdownPolicyMenuProvider menuProvider) {
        this.logger = logger;
        this.deviceState = deviceState;
        this.tokenStore = tokenStore;
        this.lockdownHelper = lockdownHelper;
        this.menuProvider = menuProvider;
    }

    @Override
    public void reset() throws PolicyException {
        try {
            if (tokenStore.getTokenSet(10100).isEmpty()) return;
            menuProvider.reset();
            lockdownHelper.setLockdown(true);
            tokenStore.deleteByType(10100);
        } catch (LockdownException e) {
            throw new PolicyException("Cannot stop lockdown", e);
        }
    }

    @Override
    public void applyPolicies(boolean reset) {
        PolicyModel policy = deviceState.getDeviceState().getStatus().getPolicy(10100);
        List<Long> lockdownTokens = tokenStore.getTokenList(10100);
        if (policy != null && !StringUtils.isEmpty(policy.getProperties()) && deviceState.isUserMode()) {
            if (!lockdownTokens.contains(policy.getToken()) || reset) {
                try {
                    menuProvider.reset();
                    if (lockdownHelper.canLockdown()) {
                        tokenStore.deleteByType(10100);
                        tokenStore.saveToken(policy.getToken(), 10100);
                    }
                } catch (LockdownException e) {
                    logger.logError("[LockdownMenuController][applyPolicies] - cannot start lockdown", e);
                }
            }
        } else if (!lockdownTokens.isEmpty()) {
            try {
                menuProvider.reset();
                lockdownHelper.setLockdown(true);
                tokenStore.deleteByType(10100);
            } catch (LockdownException e) {
                logger.logError("[LockdownMenuController][applyPolicies] - cannot stop lockdown", e);
            }
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
