/*
 * Reports the recent-apps screen as accessible unless device-settings policy 110 has
 * isBlockRecentApps() set. It defaults to accessible when the policy or its props are missing.
 */
package app.control2;

import app.settings.EditableSettingsStorage;

import com.jalvivex.core.appmgmt.RecentAppsAccessStateProvider;
import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.core.model.PolicyModel;

public class RecentAppsPolicyChecker implements RecentAppsAccessStateProvider {

    private final EditableSettingsStorage settings;

    public RecentAppsPolicyChecker(EditableSettingsStorage settings) {
        this.settings = settings;
    }

    @Override
    public boolean isRecentAppsAccessible() {
        // Assumes getStatus() is non-null. Only the presence of the policy and of its props is
        // checked.
        PolicyModel policyModel = settings.getDeviceState().getStatus().getPolicy(110);
        if (policyModel != null) {
            DeviceSettingsModel props = policyModel.getProps(DeviceSettingsModel.class);
            if (props != null) {
                return !props.isBlockRecentApps();
            }
        }
        return true;
    }
}
