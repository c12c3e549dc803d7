// Stand-in for Samsung Knox's LocationPolicy (Samsung Knox SDK, not served). Only the called
// members; the state is kept in memory.
package com.samsung.android.knox.location;

import java.util.HashMap;
import java.util.Map;

public class LocationPolicy {
    private final Map<String, Boolean> providers = new HashMap<>();
    private boolean gpsStateChangeAllowed = true;

    public synchronized boolean setLocationProviderState(String provider, boolean enabled) {
        providers.put(provider, enabled);
        return true;
    }

    public synchronized boolean isGPSOn() {
        return Boolean.TRUE.equals(providers.get("gps"));
    }

    public synchronized boolean startGPS(boolean start) {
        providers.put("gps", start);
        return true;
    }

    public synchronized boolean setGPSStateChangeAllowed(boolean allowed) {
        gpsStateChangeAllowed = allowed;
        return true;
    }

    public synchronized boolean isGPSStateChangeAllowed() {
        return gpsStateChangeAllowed;
    }
}
