package com.jalvivex.mobivement.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.policyprocessor.PolicyManagementService;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ServiceActions;

/**
 * After a check-in the policy management service is started; it turns the automatic date and
 * time on as the device settings policy asks. With protection off it is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class PolicyManagementServiceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theCheckInStartsTheServiceWhichTurnsAutomaticTimeOn() throws Exception {
        final MobivementApplication application = MobivementApplication.getInstance();
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(110, 41, new JSONObject().put("AutomaticDateTime", true));
        final MobivementContext app = MobivementApplication.getMobivementContext();

        PolicyServerHelper.checkIn();
        final Intent started = LocationDevice.nextStart(PolicyManagementService.class);
        assertEquals(ServiceActions.startPolicyManagementAction, started.getAction());

        Robolectric.buildService(PolicyManagementService.class, started).create().startCommand(0, 1);
        assertEquals(1, Settings.Global.getInt(application.getContentResolver(), Settings.Global.AUTO_TIME));
    }

    @Test
    public void withProtectionOffTheCheckInTakesThePoliciesOffAndStopsTheService() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(70030, 42, new JSONObject());
        final MobivementContext app = MobivementApplication.getMobivementContext();
        PolicyServerHelper.checkIn();
        assertEquals(ServiceActions.startPolicyManagementAction, LocationDevice.nextStart(PolicyManagementService.class).getAction());
        assertEquals(Collections.singleton(42L), app.getStorageProvider().getBodyLimits().getTokenSet(70030));

        app.getSettings().setUserMode(false, 0);
        PolicyServerHelper.checkIn();
        assertEquals(ServiceActions.stopPolicyManagementAction, LocationDevice.nextStart(PolicyManagementService.class).getAction());
        assertTrue(app.getStorageProvider().getBodyLimits().getTokenSet(70030).isEmpty());
    }
}
