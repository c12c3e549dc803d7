package com.jalvivex.mobivement.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The device's location side: the app may use the location, GPS is on, and the fixes a test sets
 * reach the app through Robolectric's location shadow.
 */
public class LocationDevice {

    private final LocationManager locationManager;
    private long time = System.currentTimeMillis();

    /** Grants the location permissions and turns GPS on. */
    public LocationDevice() {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A GPS fix at this place, ten seconds (of the device's clock too) after the one before. */
    public void moveTo(double latitude, double longitude) {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        time += 10_000L;
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10f);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /** Waits for the app to start the service, and hands back its intent. */
    public static Intent nextStart(Class<?> service) throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<Intent> started = new AtomicReference<>();
        PolicyServerHelper.waitFor(() -> {
            for (Intent intent = shadowOf(app).getNextStartedService(); intent != null && started.get() == null;
                    intent = shadowOf(app).getNextStartedService()) {
                if (intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName())) {
                    started.set(intent);
                }
            }
            return started.get() != null;
        });
        return started.get();
    }
}
