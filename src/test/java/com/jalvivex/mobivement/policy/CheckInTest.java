package com.jalvivex.mobivement.policy;

import static org.junit.Assert.assertEquals;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;


import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The enrolled device checks in, keeps the policies the server answers with and applies them; the
 * next check-in comes on the period the check-in policy sets and brings the server's new set.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void checkInStoresThePoliciesAndTheScheduleBringsTheNextSet() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(10010, 11, new JSONObject().put("CheckinSchedule", 1_000));
        final MobivementContext app = MobivementApplication.getMobivementContext();

        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> app.getStorageProvider().getBodyLimits().getTokenSet(10010).contains(11L));
        assertEquals(11, app.getApplicationSettings().getDeviceState().getStatus().getPolicy(10010).getToken());
        assertEquals(1_000, app.getSettings().getCheckInPeriod());

        family.applyPolicy(10010, 12, new JSONObject().put("CheckinSchedule", 2_000));
        PolicyServerHelper.waitFor(() -> app.getStorageProvider().getBodyLimits().getTokenSet(10010).contains(12L));
        assertEquals(2_000, app.getSettings().getCheckInPeriod());
    }

    @Test
    public void aRefusedCheckInKeepsTheStoredPoliciesAndTriesAgainLater() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(10010, 13, new JSONObject().put("CheckinSchedule", 600_000));
        final MobivementContext app = MobivementApplication.getMobivementContext();
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitFor(() -> app.getStorageProvider().getBodyLimits().getTokenSet(10010).contains(13L));
        PolicyServerHelper.waitForNextCheckIn();

        family.deleteChild();
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();
        assertEquals(13, app.getApplicationSettings().getDeviceState().getStatus().getPolicy(10010).getToken());
        assertEquals(600_000, app.getSettings().getCheckInPeriod());
    }
}
