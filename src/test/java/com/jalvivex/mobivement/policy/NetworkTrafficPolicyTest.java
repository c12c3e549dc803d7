package com.jalvivex.mobivement.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.ShadowUidTrafficStats;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.agent.NotificationActions;
import app.core.BroadcastActions;
import traffic.TrafficRecord;

/**
 * Once policies are applied on a device that counts per-app traffic, each network change stores
 * what every app sent and received since the previous reading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUidTrafficStats.class)
public class NetworkTrafficPolicyTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aNetworkChangeStoresTheTrafficOfEachApp() throws Exception {
        final MobivementApplication application = MobivementApplication.getInstance();
        final int uid = application.getApplicationInfo().uid;
        ShadowUidTrafficStats.setUidBytes(Process.myUid(), 1_000, 100);
        ShadowUidTrafficStats.setUidBytes(uid, 1_000, 100);
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(10010, 51, new JSONObject().put("CheckinSchedule", 600_000));
        final MobivementContext app = MobivementApplication.getMobivementContext();
        app.getNotificationService().sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
        PolicyServerHelper.waitFor(() -> app.getStorageProvider().getBodyLimits().getTokenSet(10010).contains(51L));
        PolicyServerHelper.waitForNextCheckIn();

        app.getNotificationService().fireNotification(BroadcastActions.networkChangedAction);
        ShadowUidTrafficStats.setUidBytes(uid, 1_500, 130);
        app.getNotificationService().fireNotification(BroadcastActions.networkChangedAction);

        final List<?> records = app.getStorageProvider().getStatus().queryTraffic(10);
        assertEquals(1, records.size());
        final TrafficRecord record = (TrafficRecord) records.get(0);
        assertEquals(application.getPackageName(), record.getBundleId());
        assertEquals(500, record.getReceived());
        assertEquals(30, record.getSent());
    }
}
