package com.jalvivex.mobivement.policyprocessor;

import app.agent.AgentUpgrader;
import app.agent.InstallInfo;
import app.core2.AppLogger;
import app.policy.processor.PolicyProcessor;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies policy type 10030. When any policy sets "UpgradeAgent" to true, it requests an upgrade
 * to the server's agent version if that version is newer than the installed one.
 */
public class AgentUpgradeProcessor implements PolicyProcessor {
    private final AppLogger logger;
    private final InstallInfo installInfo;
    AgentUpgrader agentUpgrader;
    private final EditableSettingsStorage settings;

    public AgentUpgradeProcessor(AppLogger logger,
                          InstallInfo installInfo,
                          AgentUpgrader agentUpgrader,
                          EditableSettingsStorage settings) {
        if (logger == null) throw new NullPointerException("logger is marked non-null but is null");
        if (installInfo == null) throw new NullPointerException("agentManager is marked non-null but is null");
        if (agentUpgrader == null) throw new NullPointerException("agentVersionManager is marked non-null but is null");
        if (settings == null) throw new NullPointerException("applicationSettings is marked non-null but is null");

        this.logger = logger;
        this.installInfo = installInfo;
        this.agentUpgrader = agentUpgrader;
        this.settings = settings;
    }

    /**
     * synchronized so that two policy passes cannot start upgrades concurrently.
     */
    private synchronized void checkAgentUpgrade() {
        int currentVersion = installInfo.getVersionCode();
        int serverAgentVersion = settings.getDeviceState().getStatus().getServerAgentVersion();

        // Only a strictly higher server version triggers an upgrade; equal or lower does nothing.
        // For example, installed 120 and server 121 calls upgrade(121).
        if (serverAgentVersion > currentVersion) {
            boolean result = agentUpgrader.upgrade(serverAgentVersion);
            logger.logDebug("Agent upgrade result: %s", result);
        }
    }

    @Override
    public void reset() {}

    @Override
    public void applyPolicies(boolean force) {
        boolean mustCheckUpdate = false;
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        List<PolicyModel> policies = status.getPolicyList(10030);
        for (PolicyModel policy : policies) {
            String properties = policy.getProperties();
            try {
                JSONObject json = new JSONObject(properties);
                // The flag is OR-ed across policies: one true is enough, and a later false never
                // clears it. A missing key leaves it unchanged, and unparsable properties are
                // logged and skipped.
                if (json.has("UpgradeAgent")) mustCheckUpdate |= json.getBoolean("UpgradeAgent");
            } catch (JSONException e) {
                logger.logError("Cannot parse auto upgrade policy", e);
            }
        }
        if (mustCheckUpdate) {
            checkAgentUpgrade();
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
