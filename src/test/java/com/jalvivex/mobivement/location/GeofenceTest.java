package com.jalvivex.mobivement.location;

import static com.jalvivex.mobivement.host.PolicyServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.geofence.GeofenceCheckingService;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.core.ServiceActions;
import app.geofence.GeofenceConfig;

/**
 * A child's device with a geofence from the server: the check-in starts geofence checking, which
 * keeps whether the device is inside and sends the crossing positions to the server, until the
 * geofence is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void positionsCrossingTheGeofenceAreSentUntilItIsDeleted() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        final String child = family.enrollChild().getDeviceToken();
        family.applyPolicy(150, 7, 61, new JSONObject().put("Id", 7).put("Latitude", 52.52).put("Longitude", 13.405)
                .put("Radius", 300), null);
        final LocationDevice device = new LocationDevice();
        final MobivementContext app = MobivementApplication.getMobivementContext();

        PolicyServerHelper.checkIn();
        final Intent start = LocationDevice.nextStart(GeofenceCheckingService.class);
        assertEquals(ServiceActions.startGeofenceTrackingAction, start.getAction());
        final ServiceController<GeofenceCheckingService> service = Robolectric.buildService(GeofenceCheckingService.class, start)
                .create().startCommand(0, 1);

        device.moveTo(52.521, 13.405);
        waitFor(() -> server.server().getState().positions(child).size() == 1);
        assertEquals(GeofenceConfig.STATE_INSIDE, app.getStorageProvider().getReceipts().getState(7));

        device.moveTo(52.53, 13.405);
        waitFor(() -> server.server().getState().positions(child).size() == 2);
        assertEquals(GeofenceConfig.STATE_OUTSIDE, app.getStorageProvider().getReceipts().getState(7));
        assertTrue(app.getSettings().isOutOfGeofence());
        final List<JsonObject> sent = server.server().getState().positions(child);
        assertEquals(52.521, sent.get(0).get("Latitude").getAsDouble(), 1e-9);
        assertEquals(52.53, sent.get(1).get("Latitude").getAsDouble(), 1e-9);

        // a deleted geofence stops the checking
        family.deletePolicy(150);
        PolicyServerHelper.checkIn();
        final Intent stop = LocationDevice.nextStart(GeofenceCheckingService.class);
        assertEquals(ServiceActions.stopGeofenceTrackingAction, stop.getAction());
        service.withIntent(stop).startCommand(0, 2);
        device.moveTo(52.521, 13.405);
        waitFor(() -> true);

        assertEquals(GeofenceConfig.STATE_OUTSIDE, app.getStorageProvider().getReceipts().getState(7));
        assertEquals(2, server.server().getState().positions(child).size());
    }
}
