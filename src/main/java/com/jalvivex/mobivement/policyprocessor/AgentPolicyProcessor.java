/*
 * Turns the agent-preferences policies into two device flags. applyPolicies merges
 * PreventUninstall and PreventStop across every policy of that type and saves them to the settings
 * store as prevent-uninstallation and run-in-foreground. It then sets the stored status id and
 * pushes the uninstall block and kiosk mode to the device controller. reset does nothing, so these
 * flags are lifted only by applying a policy set in which no policy asks for them.
 */
package com.jalvivex.mobivement.policyprocessor;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.policy.processor.PolicyProcessor;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.model.PolicyModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentPolicyProcessor implements PolicyProcessor {

    private final AppLogger logger;
    private final EditableSettingsStorage policyStore;
    private final DevicePolicyController agentController;

    public AgentPolicyProcessor(
            AppLogger logger,
            EditableSettingsStorage policyStore,
            DevicePolicyController agentController
    ) {
        this.logger = logger;
        this.policyStore = policyStore;
        this.agentController = agentController;
    }

    @Override
    public void reset() {
    }

    /**
     * A flag becomes true if any one policy sets it true, and with no policies both stay false,
     * which clears the block. Example: PreventStop false in one policy and true in another gives
     * true.
     */
    @Override
    public void applyPolicies(boolean ignoreTokenCheck) {
        // 10020 is the agent preferences policy type
        List policies = policyStore.getDeviceState()
                .getStatus()
                .getPolicyList(10020);
        boolean preventUninstall = false;
        boolean preventStop = false;
        for (Object policy: policies) {
            String policyProperties = ((PolicyModel) policy).getProperties();
            try {
                JSONObject policyPropertiesToJSON = new JSONObject(policyProperties);
                if (policyPropertiesToJSON.has("PreventUninstall") && policyPropertiesToJSON.getBoolean("PreventUninstall")) {
                    preventUninstall = true;
                }
                if (policyPropertiesToJSON.has("PreventStop") && policyPropertiesToJSON.getBoolean("PreventStop")) {
                    preventStop = true;
                }
                if (policyPropertiesToJSON.has("AgentType")) {
                    policyPropertiesToJSON.getInt("AgentType");
                }
            } catch (JSONException error) {
                // Properties that are not valid JSON, or a key whose value can't be read as the
                // expected type, skip the rest of that policy, while flags already set by earlier
                // policies are kept.
                logger.logError("Cannot apply check-in schedule", error);
            }
        }
        policyStore.setPreventUninstallation(preventUninstall);
        policyStore.setRunInForeground(preventStop);
        policyStore.getDeviceState().getStatus().setStatusId(1);

        agentController.setUninstallBlocked(preventUninstall);
        // Kiosk mode is turned on at every call, whatever the policies say.
        agentController.setKioskMode(true);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
