package app.policy.processor;

import app.control.AppEnableDisableManager;

import java.util.Collections;

/**
 * Applies no policy. Its reset enables again the apps an earlier policy disabled.
 */
public class NoOpPolicyProcessor implements PolicyProcessor {
    private final AppEnableDisableManager appEnableDisableManager;

    public NoOpPolicyProcessor(AppEnableDisableManager appEnableDisableManager) {
        this.appEnableDisableManager = appEnableDisableManager;
    }

    @Override
    public void reset() {
        if (!appEnableDisableManager.getDisabledApps().isEmpty()) {
            appEnableDisableManager.setDisabledApps(Collections.emptySet());
        }
    }

    @Override
    public void applyPolicies(boolean force) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
