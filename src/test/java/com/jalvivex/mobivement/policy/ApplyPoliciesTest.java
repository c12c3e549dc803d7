package com.jalvivex.mobivement.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jalvivex.core.model.policymodel.HardwarePolicyModel;
import app.device.policy.PolicyStateStore;

/**
 * A check-in hands each stored policy type to its processor; a policy the parent removes is taken
 * off the device on the next check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyPoliciesTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void eachTypeReachesItsProcessorAndARemovedPolicyIsUndone() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(110, 21, new JSONObject().put("PreventUninstallation", true).put("AutomaticDateTime", true));
        family.applyPolicy(10160, 22, new JSONObject().put("DisableWiFi", true).put("DisableCamera", true));
        family.applyPolicy(10070, 1, 23, null, new JSONArray().put("com.example.game"));
        final MobivementContext app = MobivementApplication.getMobivementContext();
        final PolicyStateStore hardwareStore = new PolicyStateStore(app.getStorageProvider(), app.getLogger());

        PolicyServerHelper.checkIn();
        // the settings processor runs after the list and hardware ones
        PolicyServerHelper.waitFor(() -> app.getSettings().isAutomaticDateTime());
        assertTrue(app.getSettings().isPreventUninstallation());
        assertTrue(((HardwarePolicyModel) hardwareStore.get2(10160)).isDisableWiFi());
        assertTrue(((HardwarePolicyModel) hardwareStore.get2(10160)).isDisableCamera());
        assertEquals(Collections.singleton(23L), app.getStorageProvider().getBodyLimits().getTokenSet(10070));

        family.deletePolicy(10160);
        family.deletePolicy(10070);
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> app.getStorageProvider().getBodyLimits().getTokenSet(10070).isEmpty());
        PolicyServerHelper.waitFor(() -> !((HardwarePolicyModel) hardwareStore.get2(10160)).isDisableWiFi());
        assertFalse(((HardwarePolicyModel) hardwareStore.get2(10160)).isDisableCamera());
    }
}
