/*
 * Stand-in for the device's Google Play services fused location (the host has no Play services):
 * a Robolectric shadow, named in robolectric.properties, that hands the app's fused location
 * requests the host's location fixes (Robolectric's LocationManager shadow).
 */
package com.jalvivex.mobivement.host;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The fused client listens to each of the host's providers but the passive one, and answers only
 * the calls the app makes: the last known fix, and updates on a looper for a callback until they
 * are removed or the request's count of updates is reached.
 */
@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        final LocationManager manager = context.getSystemService(LocationManager.class);
        final Map<LocationCallback, LocationListener> requests = new IdentityHashMap<>();
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (client, method, args) -> {
                    final String call = method.getName() + method.getParameterCount();
                    if (call.equals("getLastLocation0")) {
                        Location newest = null;
                        for (String provider : providers(manager)) {
                            final Location known = manager.getLastKnownLocation(provider);
                            newest = known != null && (newest == null || known.getTime() > newest.getTime()) ? known : newest;
                        }
                        return Tasks.forResult(newest);
                    }
                    if (call.equals("removeLocationUpdates1") && args[0] instanceof LocationCallback) {
                        final LocationListener listener = requests.remove(args[0]);
                        if (listener != null) {
                            manager.removeUpdates(listener);
                        }
                        return Tasks.forResult(null);
                    }
                    if (call.equals("requestLocationUpdates3") && args[1] instanceof LocationCallback && args[2] instanceof Looper) {
                        final LocationRequest request = (LocationRequest) args[0];
                        final LocationCallback callback = (LocationCallback) args[1];
                        final LocationListener listener = new LocationListener() {
                            private int updates;

                            @Override
                            public void onLocationChanged(Location location) {
                                if (++updates >= request.getMaxUpdates() && requests.remove(callback, this)) {
                                    manager.removeUpdates(this);
                                }
                                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                            }
                        };
                        final LocationListener earlier = requests.put(callback, listener);
                        if (earlier != null) {
                            manager.removeUpdates(earlier);
                        }
                        for (String provider : providers(manager)) {
                            manager.requestLocationUpdates(provider, request.getIntervalMillis(),
                                    request.getMinUpdateDistanceMeters(), listener, (Looper) args[2]);
                        }
                        return Tasks.forResult(null);
                    }
                    throw new UnsupportedOperationException("Not a call the app makes: " + method);
                });
    }

    private static List<String> providers(LocationManager manager) {
        final List<String> providers = new ArrayList<>(manager.getAllProviders());
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }
}
