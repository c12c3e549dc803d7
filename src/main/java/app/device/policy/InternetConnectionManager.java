/*
 * Keeps a cached Internet-availability flag. The flag is seeded from a NetworkStateReader snapshot
 * at construction and then overwritten by each network-state-changed notification or by
 * refreshHasInternet. getNetworkState returns a fresh snapshot without touching the cache.
 */
package app.device.policy;

import android.net.ConnectivityManager;
import android.os.Bundle;

import app.core2.AppLogger;
import app.network.NetworkActions;
import app.network.NetworkStateReader;
import notifications.NotificationListener;
import notifications.NotificationService;

/**
 * Tracks whether the device has Internet access. The state is read on creation
 * and updated whenever a network state change notification arrives.
 */
public class InternetConnectionManager {

    private final ConnectivityManager connectivityManager;
    private final AppLogger logger;

    /**
     * Written by the constructor, by the notification listener and by refreshHasInternet;
     * whichever runs last decides the value.
     */
    private boolean hasInternet;

    public InternetConnectionManager(AppLogger logger,
                                     NotificationService notificationManager,
                                     ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
        this.logger = logger;

        NotificationListener networkStateChangeHandler = new NotificationListener() {
            @Override
            public void onNotification(String action, Bundle extras) {
                // Bundle.getBoolean yields false when the extra is absent, so a notification
                // without it marks the device as offline.
                hasInternet = extras.getBoolean("NETWORK_STATE_EXTRAS");
                logger.logDebug("[InternetConnectionManager] Network state has changed. Has Internet: %s", hasInternet);
            }
        };
        // The listener is registered before the first read, and the read's result is assigned
        // afterwards, so that result is the value held when the constructor returns.
        notificationManager.subscribe(NetworkActions.ACTION_NETWORK_STATE_CHANGED, networkStateChangeHandler);

        hasInternet = readInternetState();
    }

    private boolean readInternetState() {
        NetworkStateReader.NetworkState networkState = NetworkStateReader.readState(connectivityManager);
        logger.logDebug("[InternetConnectionManager] network snapshot: %s", networkState.describe());
        return networkState.hasInternet;
    }

    public NetworkStateReader.NetworkState getNetworkState() {
        return NetworkStateReader.readState(connectivityManager);
    }

    /**
     * Reads the connectivity state again on the calling thread, replacing whatever the last
     * notification set, and returns the new value.
     */
    public boolean refreshHasInternet() {
        NetworkStateReader.NetworkState networkState = NetworkStateReader.readState(connectivityManager);
        hasInternet = networkState.hasInternet;
        return hasInternet;
    }
}
