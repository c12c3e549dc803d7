package com.jalvivex.mobivement.host;

import android.net.TrafficStats;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Per-app traffic counters, as a device that counts them reports: bytes received and sent by
 * each uid since boot. A uid never set reads as unsupported.
 */
@Implements(TrafficStats.class)
public class ShadowUidTrafficStats extends ShadowTrafficStats {

    private static final Map<Integer, long[]> counters = new HashMap<>();

    public static void setUidBytes(int uid, long received, long sent) {
        counters.put(uid, new long[]{received, sent});
    }

    @Implementation
    protected static long getUidRxBytes(int uid) {
        return counters.containsKey(uid) ? counters.get(uid)[0] : TrafficStats.UNSUPPORTED;
    }

    @Implementation
    protected static long getUidTxBytes(int uid) {
        return counters.containsKey(uid) ? counters.get(uid)[1] : TrafficStats.UNSUPPORTED;
    }

    public static void reset() {
        counters.clear();
    }
}
