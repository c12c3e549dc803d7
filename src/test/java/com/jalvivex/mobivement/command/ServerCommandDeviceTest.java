package com.jalvivex.mobivement.command;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.dayLimit.BonusTimeStore;
import app.settings.EditableSettingsStorage;
import app.settings.SettingsStorage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The child's app fetches the commands the parent queued on the server, runs each and reports its
 * result, which the parent's poll reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCommandDeviceTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private CommandsFamily family;

    @Before
    public void setUp() throws Exception {
        family = new CommandsFamily();
        CommandsFamily.playDevice(family.child);
    }

    private static void poll() {
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runWorker(ServerCommandWorker.class, Data.EMPTY));
    }

    @Test
    public void theQueuedCommandsRunOnTheDeviceAndTheirResultsReachTheServer() throws Exception {
        family.parentSends(20, 20, "{\"Duration\":600}");
        family.parentSends(30, 30, "{\"StartTime\":0,\"Duration\":900}");
        family.parentSends(40, 40, "{}");
        family.parentSends(60, 60, "null");
        family.parentSends(70, 70, "null");

        poll();
        await(that(() -> family.results().size() == 5));

        for (long token : new long[]{20, 30, 40, 60, 70}) {
            assertTrue("command " + token, family.result(token).get("Succeeded").getAsBoolean());
        }
        EditableSettingsStorage settings = (EditableSettingsStorage) MobivementApplication.getMobivementContext().getApplicationSettings();
        assertTrue(settings.getTimeBlockedUntil() > System.currentTimeMillis() + 590_000L);
        assertEquals(900, new BonusTimeStore(MobivementApplication.getMobivementContext().getStorageProvider().getSettingsStore()).getBonusSeconds());
        assertFalse(settings.isGcmSent());
    }

    @Test
    public void locateReportsThePositionOfTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);
        family.parentSends(10, 10, "null");

        poll();
        await(that(() -> family.result(10) != null));

        JsonObject result = family.result(10);
        assertTrue(result.get("Succeeded").getAsBoolean());
        JsonObject position = JsonParser.parseString(result.get("Result").getAsString()).getAsJsonObject();
        assertEquals(52.5, position.get("Latitude").getAsDouble(), 1e-9);
        assertEquals(13.4, position.get("Longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void switchedOffProtectionComesBackOnWhenItsTimeEnds() throws Exception {
        family.parentSends(50, 50, "\"{\\\"Status\\\":false,\\\"Duration\\\":30}\"");
        poll();
        await(that(() -> family.result(50) != null));
        SettingsStorage settings = MobivementApplication.getMobivementContext().getApplicationSettings();
        assertFalse(settings.isUserMode());
        assertTrue(settings.getSwitchModeTime() > System.currentTimeMillis() + 29 * 60_000L);

        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runQueuedWork("SCHEDULE_ID_SWITCH_PROTECTION"));
        ShadowLooper.idleMainLooper();

        assertTrue(settings.isUserMode());
    }

    @Test
    public void afterElevenFailedFetchesAndARefusedOneTheNextFetchRunsTheCommands() throws Exception {
        family.parentSends(40, 40, "{}");
        // the server knows no device under this token, so each fetch fails
        JsonObject unknown = family.child.deepCopy();
        unknown.addProperty("DeviceToken", "unknown-device");
        CommandsFamily.playDevice(unknown);
        for (int i = 0; i < 12; i++) {
            poll();
        }

        CommandsFamily.playDevice(family.child);
        poll();
        await(that(() -> family.result(40) != null));
        assertTrue(family.result(40).get("Succeeded").getAsBoolean());
    }

    @Test
    public void anUnknownTypeIsLeftUnansweredAndAnEmptyPayloadFails() throws Exception {
        family.parentSends(99, 99, "{\"Duration\":60}");
        family.parentSends(31, 30, "");
        family.parentSends(40, 40, "");

        CommandsFamily.push("ServerCommand");
        await(that(() -> family.results().size() == 2));

        assertEquals(null, family.result(99));
        assertFalse(family.result(31).get("Succeeded").getAsBoolean());
        assertEquals("No duration", family.result(31).get("Result").getAsString());
        assertTrue(family.result(40).get("Succeeded").getAsBoolean());
    }
}
