package com.jalvivex.mobivement.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.navigation.tracking.SpeedTrackingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.BroadcastActions;
import app.core.ServiceActions;
import speed.BackgroundSpeedTracker;

/**
 * Text and Drive: with the device settings policy asking for it, the speed tracking service tells
 * when the device moves at driving speed.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTrackingTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void movingAtDrivingSpeedIsAnnounced() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(110, 71, new JSONObject().put("TextAndDrive", true));
        PolicyServerHelper.checkIn();
        PolicyServerHelper.waitForNextCheckIn();
        final LocationDevice device = new LocationDevice();
        final List<Bundle> told = new ArrayList<>();
        MobivementApplication.getMobivementContext().getNotificationService()
                .register(BroadcastActions.devicePositionUpdated, (action, extras) -> told.add(extras));

        Robolectric.buildService(SpeedTrackingService.class, ServiceActions.startSpeedTrackingIntent).create().startCommand(0, 1);
        device.moveTo(52.52, 13.405);
        device.moveTo(52.521, 13.405);
        ShadowLooper.idleMainLooper();

        assertEquals(1, told.size());
        assertTrue(told.get(0).getBoolean(BackgroundSpeedTracker.EXTRA_DRIVING));
    }
}
