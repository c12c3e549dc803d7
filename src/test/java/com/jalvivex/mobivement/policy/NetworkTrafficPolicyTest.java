package com.jalvivex.mobivement.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.ShadowUidTrafficStats;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.List;

import androidx.work.WorkManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.BroadcastActions;
import app.policy.processor.NetworkTrafficPolicyProcessor;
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
        PolicyServerHelper.checkIn();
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

    @Test
    public void withoutPerAppCountersTheTrafficPolicyIsSkipped() throws Exception {
        ShadowUidTrafficStats.reset();
        WorkManager.getInstance(MobivementApplication.getInstance())
                .cancelUniqueWork(NetworkTrafficPolicyProcessor.class.getCanonicalName()).getResult().get();
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        final MobivementContext app = MobivementApplication.getMobivementContext();
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();

        assertFalse(PolicyServerHelper.isQueued(NetworkTrafficPolicyProcessor.class.getCanonicalName()));
        ShadowUidTrafficStats.setUidBytes(MobivementApplication.getInstance().getApplicationInfo().uid, 1_000, 100);
        app.getNotificationService().fireNotification(BroadcastActions.networkChangedAction);
        app.getNotificationService().fireNotification(BroadcastActions.networkChangedAction);
        assertTrue(app.getStorageProvider().getStatus().queryTraffic(10).isEmpty());
    }
}
