package app.location;

import android.app.PendingIntent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.core2.AppLogger;

/**
 * The fused client's calls answered from the platform LocationManager, for devices without Google
 * Play services. Each request listens to every enabled provider except the passive one.
 */
public class PlatformLocationClient implements FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final AppLogger logger;
    /**
     * Keyed by the caller's callback, listener or PendingIntent.
     */
    private final Map<Object, Registration> registrations = new IdentityHashMap<>();
    private boolean mockMode;

    public PlatformLocationClient(LocationManager locationManager, AppLogger logger) {
        this.locationManager = locationManager;
        this.logger = logger;
    }

    /**
     * One request: a platform listener that hands each fix to its sink until maxUpdates fixes
     * came.
     */
    private final class Registration {
        private final Object key;
        private final List<android.location.LocationListener> platformListeners = new ArrayList<>();
        private final LocationRequest request;
        private final Executor executor;
        private final LocationSink sink;
        private int updates;

        Registration(Object key, LocationRequest request, Executor executor, LocationSink sink) {
            this.key = key;
            this.request = request;
            this.executor = executor;
            this.sink = sink;
        }

        void onLocationChanged(final Location location) {
            synchronized (registrations) {
                if (registrations.get(key) != this) {
                    return;
                }
                updates++;
                if (updates >= request.getMaxUpdates()) {
                    remove(key);
                }
            }
            executor.execute(() -> sink.onLocation(location));
        }
    }

    private interface LocationSink {
        void onLocation(Location location);
    }

    private static Executor looperExecutor(Looper looper) {
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        return handler::post;
    }

    private List<String> activeProviders() {
        List<String> providers = new ArrayList<>();
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }

    private Task<Void> register(Object key, LocationRequest request, Executor executor, LocationSink sink) {
        Registration registration = new Registration(key, request, executor, sink);
        synchronized (registrations) {
            remove(key);
            registrations.put(key, registration);
        }
        try {
            List<String> providers = activeProviders();
            if (providers.isEmpty()) {
                logger.logInfo("[PlatformLocationClient][register] - No location provider is enabled");
            }
            // One platform listener per provider: registering a listener again replaces its
            // earlier request.
            for (String provider : providers) {
                android.location.LocationListener listener = registration::onLocationChanged;
                registration.platformListeners.add(listener);
                locationManager.requestLocationUpdates(provider, request.getIntervalMillis(),
                        request.getMinUpdateDistanceMeters(), listener, Looper.getMainLooper());
            }
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            synchronized (registrations) {
                remove(key);
            }
            return Tasks.forException(e);
        }
    }

    private Task<Void> remove(Object key) {
        Registration registration;
        synchronized (registrations) {
            registration = registrations.remove(key);
        }
        if (registration != null) {
            for (android.location.LocationListener listener : registration.platformListeners) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }

    private Location newestKnownLocation() {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
        return ApiKey.getSharedApiKey(LocationServices.API, Api.ApiOptions.NO_OPTIONS, PlatformLocationClient.class.getName());
    }

    @Override
    public Task<Void> flushLocations() {
        return Tasks.forResult(null);
    }

    @Override
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        return currentLocation(new LocationRequest.Builder(priority, 0L).setMaxUpdates(1).build(), Long.MAX_VALUE, cancellationToken);
    }

    @Override
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken cancellationToken) {
        return currentLocation(new LocationRequest.Builder(request.getPriority(), 0L).setMaxUpdates(1).build(),
                request.getMaxUpdateAgeMillis(), cancellationToken);
    }

    /**
     * A known fix no older than maxAgeMillis answers at once; otherwise the next fix does.
     */
    private Task<Location> currentLocation(LocationRequest request, long maxAgeMillis, CancellationToken cancellationToken) {
        try {
            Location known = newestKnownLocation();
            if (known != null && ageMillis(known) <= maxAgeMillis) {
                return Tasks.forResult(known);
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        final TaskCompletionSource<Location> result = cancellationToken != null
                ? new TaskCompletionSource<>(cancellationToken) : new TaskCompletionSource<>();
        final Object key = new Object();
        if (cancellationToken != null) {
            cancellationToken.onCanceledRequested(() -> remove(key));
        }
        Task<Void> registered = register(key, request, Runnable::run, result::trySetResult);
        if (!registered.isSuccessful()) {
            result.trySetException(registered.getException());
        }
        return result.getTask();
    }

    private static long ageMillis(Location location) {
        return (SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos()) / 1000000L;
    }

    @Override
    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(newestKnownLocation());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<Location> getLastLocation(LastLocationRequest request) {
        try {
            Location known = newestKnownLocation();
            return Tasks.forResult(known != null && ageMillis(known) <= request.getMaxUpdateAgeMillis() ? known : null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<LocationAvailability> getLocationAvailability() {
        return Tasks.forException(new UnsupportedOperationException("Location availability needs Google Play services"));
    }

    @Override
    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        try {
            locationManager.removeUpdates(pendingIntent);
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        return remove(callback);
    }

    @Override
    public Task<Void> removeLocationUpdates(LocationListener listener) {
        return remove(listener);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        try {
            for (String provider : activeProviders()) {
                locationManager.requestLocationUpdates(provider, request.getIntervalMillis(),
                        request.getMinUpdateDistanceMeters(), pendingIntent);
            }
            return Tasks.forResult(null);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        return requestLocationUpdates(request, looperExecutor(looper), callback);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationListener listener, Looper looper) {
        return requestLocationUpdates(request, looperExecutor(looper), listener);
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, final LocationCallback callback) {
        return register(callback, request, executor,
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
    }

    @Override
    public Task<Void> requestLocationUpdates(LocationRequest request, Executor executor, final LocationListener listener) {
        return register(listener, request, executor, listener::onLocationChanged);
    }

    /**
     * In mock mode a mock location is handed to every running request as if a provider sent it.
     */
    @Override
    public Task<Void> setMockLocation(Location location) {
        if (!mockMode) {
            return Tasks.forException(new IllegalStateException("Mock mode is off"));
        }
        List<Registration> current;
        synchronized (registrations) {
            current = new ArrayList<>(registrations.values());
        }
        for (Registration registration : current) {
            registration.onLocationChanged(location);
        }
        return Tasks.forResult(null);
    }

    @Override
    public Task<Void> setMockMode(boolean isMockMode) {
        this.mockMode = isMockMode;
        return Tasks.forResult(null);
    }
}
