package com.jalvivex.mobivement.location;

import static com.jalvivex.mobivement.host.PolicyServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalvivex.core.model.PositionModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.navigation.tracking.LocationReportingService;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.core.ServiceActions;

/**
 * A child's device with a location policy: the check-in starts location reporting, whose fixes
 * are kept in the location history and sent to the server; without the policy it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportingTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void theTrackedDevicesPositionsAreStoredAndReachTheServerUntilThePolicyGoes() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        final String child = family.enrollChild().getDeviceToken();
        family.applyPolicy(140, 51, new JSONObject().put("TrackLocation", true).put("Interval", 15));
        final LocationDevice device = new LocationDevice();

        PolicyServerHelper.checkIn();
        final Intent start = LocationDevice.nextStart(LocationReportingService.class);
        assertEquals(ServiceActions.startBackgroundTrackingAction, start.getAction());
        final ServiceController<LocationReportingService> service = Robolectric.buildService(LocationReportingService.class, start)
                .create().startCommand(0, 1);
        device.moveTo(52.52, 13.405);

        waitFor(() -> !server.server().getState().positions(child).isEmpty());
        final List<PositionModel> stored = MobivementApplication.getMobivementContext().getStorageProvider()
                .getLocationHistoryStore().getLocationHistory();
        assertEquals(52.52, stored.get(stored.size() - 1).getPosition().getLatitude(), 1e-9);
        final JsonObject sent = server.server().getState().positions(child).get(0);
        assertEquals(52.52, sent.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(13.405, sent.get("Longitude").getAsDouble(), 1e-9);

        // without its policy the check-in stops location reporting
        final int kept = stored.size();
        family.deletePolicy(140);
        PolicyServerHelper.checkIn();
        final Intent update = LocationDevice.nextStart(LocationReportingService.class);
        assertEquals(ServiceActions.updateBackgroundTrackingAction, update.getAction());
        service.withIntent(update).startCommand(0, 2);
        device.moveTo(52.53, 13.405);

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(kept, MobivementApplication.getMobivementContext().getStorageProvider().getLocationHistoryStore()
                .getLocationHistory().size());
    }
}
