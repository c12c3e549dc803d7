/*
 * Wraps the fused location client with two paths. startUpdates registers the shared callback for a
 * continuous low-power stream, whose locations pass through isBetterLocation before becoming
 * lastLocation and reaching listeners. requestLastPosition serves a one-off caller from the cached
 * last fix, or from a single high-accuracy request when none is cached, publishing to listeners as
 * well. All results arrive on the main looper, and fine or coarse permission is enough for either
 * path.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalvivex.core.navigation.utils.GeoPosition;
import app.core2.AppLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationProvider implements LocationSource {

    /**
     * Copy-on-write lets updatePosition iterate while listeners are added or removed; the
     * synchronized blocks make the contains-then-add check atomic, so no listener is registered
     * twice.
     */
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();

    private final AppLogger reporter;
    private final FusedLocationProviderClient locationClient;


    private final LocationCallback locationCallback;

    private final Context context;
    /**
     * Set by both paths, whereas lastLocation is set only by filtered stream updates, so one-off
     * results never become the baseline for isBetterLocation.
     */
    private GeoPosition position;
    private Location lastLocation = null;
    private boolean updatesRequested = false;

    public LocationProvider(Context context, AppLogger logger) {
        this.context = context;
        this.reporter = logger;
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        // A result may batch several locations; each is filtered in order, so a later one in the
        // batch is judged against any earlier one accepted.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (Location location : locationResult.getLocations()) {
                    onNewLocation(location);
                }
            }
        };
    }

    // Takes a location that is much newer, or not much older and either more accurate
    // or newer and at most 200 m less accurate.
    private boolean isBetterLocation(Location location) {
        if (lastLocation == null) {
            return true;
        }

        // With a 45-second window: a fix 30 s newer and 150 m less accurate is kept (newer, delta
        // ≤ 200); 250 m less accurate is dropped; a fix 10 s older but 5 m more accurate is kept;
        // equal time and accuracy is dropped.
        long timeDelta = location.getTime() - lastLocation.getTime();

        boolean isSignificantlyOlder = timeDelta < -45000L;
        boolean isNewer = timeDelta > 0L;
        boolean isSignificantlyNewer = timeDelta > 45000L;

        if (isSignificantlyNewer) {
            return true;
        }

        if (isSignificantlyOlder) {
            return false;
        }

        float accuracyDelta = location.getAccuracy() - lastLocation.getAccuracy();

        if (accuracyDelta < 0.0F) {
            return true;
        } else if (isNewer && accuracyDelta <= 200.0F) {
            return true;
        }

        return false;
    }

    private void updatePosition(Location location) {
        position = GeoPosition.fromLocation(location);

        for (LocationListener listener : listeners) {
            // Listeners run synchronously on the thread that delivered the location, before the
            // one-off callback is invoked.
            listener.onLocationChanged(position);
        }
    }

    private void requestSingleUpdate(final PositionCallback callback) {
        // One update at most; the callback below also unregisters itself, so the request cannot
        // linger.
        LocationRequest locationRequest = (new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L)).setMinUpdateIntervalMillis(1000L).setMaxUpdates(1).build();
        LocationCallback locationCallback1 = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (!locationResult.getLocations().isEmpty()) {
                    Location lastLocation = locationResult.getLastLocation();
                    updatePosition(lastLocation);
                    callback.onPosition(GeoPosition.fromLocation(lastLocation));
                }
                // Runs even for an empty result, which ends the request without calling the
                // caller's callback.
                locationClient.removeLocationUpdates(this);
            }
        };

        // Without either permission the method returns silently and the callback is never invoked.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }

        locationClient.requestLocationUpdates(locationRequest, locationCallback1, Looper.getMainLooper());
    }

    private void onNewLocation(Location location) {
        if (isBetterLocation(location)) {
            lastLocation = location;
            updatePosition(location);
        }
    }

    @Override
    public void requestLastPosition(final PositionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // getLastLocation can succeed with null when no fix is cached, which is the case that
            // falls back to a fresh single request.
            locationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener() {
                public void onLocation(Location location) {
                    if (location != null) {
                        updatePosition(location);
                        callback.onPosition(GeoPosition.fromLocation(location));
                    } else {
                        requestSingleUpdate(callback);
                    }
                }

                @Override
                public void onSuccess(Object location) {
                    onLocation((Location) location);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception ex) {
                    // A failure is only logged; the caller's callback is not invoked.
                    reporter.logInfo("Can't get location: %s.", ex.toString());
                }
            });
        } else {
            reporter.logInfo("Location permissions not granted.");
        }
    }

    @Override
    public void addListener(LocationListener listener) {
        synchronized (listeners) {
            // Null and already-registered listeners are ignored.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void removeListener(LocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void startUpdates() {

        // Repeat calls are no-ops once registered; when permission is missing the flag stays
        // false, so a later call can try again.
        if (updatesRequested) {
            return;
        }

        // Low-power priority with a 1-second interval, and batched delivery held back at most 1
        // second.
        LocationRequest locationRequest = (new LocationRequest.Builder(Priority.PRIORITY_LOW_POWER, 1000L))
                .setMinUpdateIntervalMillis(1000L).setMaxUpdateDelayMillis(1000L).build();

        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            reporter.logInfo("Location permissions not granted.");
        } else {
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
            updatesRequested = true;
        }
    }

}
