package network;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Network callback that keeps the set of networks currently available.
 */
public class NetworkStateChangeCallback extends ConnectivityManager.NetworkCallback {

    private final Set<Network> availableNetworks = new CopyOnWriteArraySet<>();

    public NetworkStateChangeCallback() {
    }

    @Override
    public void onAvailable(Network network) {
        availableNetworks.add(network);
    }

    @Override
    public void onLost(Network network) {
        availableNetworks.remove(network);
    }

    public boolean isConnected() {
        return !availableNetworks.isEmpty();
    }
}
