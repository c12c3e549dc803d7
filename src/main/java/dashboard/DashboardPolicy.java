package dashboard;

import android.content.Context;

import app.core2.AppLogger;
import app.policy.vanilla.LockdownIconLoader;
import app.policy.vanilla.LockdownMenuItem;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.PolicyModel;

import javax.inject.Provider;

import org.json.JSONException;

/**
 * Supplies the dashboard policy (120) of the device, parsed and with its icons loaded. The parsed
 * policy is kept until the policy's properties change; without a readable policy it gives null.
 */
public class DashboardPolicy implements Provider<PolicyParser> {

    private static final int DASHBOARD_POLICY = 120;

    private final Context context;
    private final AppLogger logger;
    private final SettingsStorage settingsStorage;
    private final LockdownIconLoader iconLoader;
    private String cachedProperties;
    private PolicyParser cachedPolicy;

    public DashboardPolicy(Context context, AppLogger logger, SettingsStorage settingsStorage, LockdownIconLoader iconLoader) {
        this.context = context;
        this.logger = logger;
        this.settingsStorage = settingsStorage;
        this.iconLoader = iconLoader;
    }

    @Override
    public synchronized PolicyParser get() {
        PolicyModel policy = settingsStorage.getDeviceState().getStatus().getPolicy(DASHBOARD_POLICY);
        if (policy == null || policy.getProperties() == null) {
            cachedProperties = null;
            cachedPolicy = null;
            return null;
        }
        if (policy.getProperties().equals(cachedProperties)) {
            return cachedPolicy;
        }
        cachedProperties = policy.getProperties();
        try {
            cachedPolicy = new PolicyParser(policy, logger);
            for (LockdownMenuItem item : cachedPolicy.getItems()) {
                iconLoader.loadIcon(item);
            }
        } catch (JSONException e) {
            logger.logError("[DashboardPolicy][get] - cannot parse dashboard policy", e);
            cachedPolicy = null;
        }
        return cachedPolicy;
    }
}
