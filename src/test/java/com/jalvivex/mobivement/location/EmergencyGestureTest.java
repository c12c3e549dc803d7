package com.jalvivex.mobivement.location;

import static com.jalvivex.mobivement.host.PolicyServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.navigation.tracking.LocationReportingService;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.core.ServiceActions;
import app.emergency.EmergencyActivity;
import app.emergency.EmergencyIntents;

/**
 * A child's device listens for the emergency gesture once it has checked in; shaking it starts
 * the emergency screen, whose countdown turns on forced precise tracking: each fix goes to the
 * server at once.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmergencyGestureTest {

    /** The device has an accelerometer before the app starts, as a phone does. */
    private final ExternalResource accelerometer = new ExternalResource() {
        @Override
        protected void before() {
            new ShadowSensorManager().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
    };

    private final StandInServerRule server = new StandInServerRule();

    @Rule
    public RuleChain rules = RuleChain.outerRule(accelerometer).around(server);

    @Test
    public void aShakeStartsTheEmergencyScreenWhichStartsForcedTracking() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        final Application app = RuntimeEnvironment.getApplication();
        final String child = new PolicyServerHelper().enrollChild().getDeviceToken();
        PolicyServerHelper.checkIn();
        waitFor(() -> MobivementApplication.getMobivementContext().getEmergencyDetector().isRunning());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("emergency_gesture", true).commit();

        final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int shake = 0; shake < 14; shake++) {
            final float y = shake / 2 % 2 == 0 ? -9.5f : 9.5f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[]{0f, y, 0f}).build());
        }

        final Intent emergency = shadowOf(app).getNextStartedActivity();
        assertEquals(EmergencyIntents.startEmergencyDelayedAction, emergency.getAction());
        assertEquals(EmergencyActivity.class.getName(),
                app.getPackageManager().resolveActivity(emergency, 0).activityInfo.name);
        Robolectric.buildActivity(EmergencyActivity.class, emergency).setup();
        ShadowLooper.idleMainLooper(EmergencyActivity.COUNTDOWN_MILLIS + 1000L, TimeUnit.MILLISECONDS);

        final Intent tracking = LocationDevice.nextStart(LocationReportingService.class);
        assertEquals(ServiceActions.startPreciseTrackingAction, tracking.getAction());
        assertTrue(tracking.getBooleanExtra("is_emergency", false));
        final LocationDevice device = new LocationDevice();
        Robolectric.buildService(LocationReportingService.class, tracking).create().startCommand(0, 1);
        device.moveTo(52.52, 13.405);
        waitFor(() -> !server.server().getState().positions(child).isEmpty());
    }
}
