/*
 * Supplies the vanilla lockdown menu, building it lazily from the device's current policy and
 * caching it until reset is called. get reads the policy from the settings storage, passes it with
 * the logger, context, icon loader and file loader into LockdownPolicyMenu, and reuses the built
 * menu on later calls.
 */
package app.policy.vanilla;

import android.content.Context;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.PolicyModel;

import javax.inject.Provider;

import org.json.JSONException;

import files.FileLoader;

public class LockdownPolicyMenuProvider implements Provider<LockdownPolicyMenu> {

    private final Context context;
    private final AppLogger eventLogger;
    private final SettingsStorage statusProvider;
    private final LockdownIconLoader menuFactory;
    private final FileLoader policyHelper;
    /**
     * Null means nothing has been built yet or the last build failed, so the next get tries again.
     */
    private LockdownPolicyMenu cachedMenu;

    public LockdownPolicyMenuProvider(
            Context context,
            AppLogger eventLogger,
            SettingsStorage statusProvider,
            LockdownIconLoader menuFactory,
            FileLoader policyHelper
    ) {
        this.context = context;
        this.eventLogger = eventLogger;
        this.statusProvider = statusProvider;
        this.menuFactory = menuFactory;
        this.policyHelper = policyHelper;
    }

    /**
     * Drops the built menu, so the next get builds it from the current policy.
     */
    public void reset() {
        cachedMenu = null;
    }

    @Override
    public LockdownPolicyMenu get() {
        if (cachedMenu == null) {
            // The policy is fetched by a fixed id; with no such policy get returns null and caches
            // nothing.
            PolicyModel policy = statusProvider.getDeviceState().getStatus().getPolicy(10100);
            if (policy == null) {
                return null;
            }
            try {
                cachedMenu = new LockdownPolicyMenu(
                        policy,
                        eventLogger,
                        context,
                        menuFactory,
                        policyHelper
                );
            } catch (JSONException e) {
                // On a parse failure the error is logged and get returns null; cachedMenu stays
                // null, so every later call parses the same policy again.
                eventLogger.logError("Cannot parse vanilla lockdown policy", e);
            }
        }
        return cachedMenu;
    }
}
