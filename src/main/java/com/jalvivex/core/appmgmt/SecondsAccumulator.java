package com.jalvivex.core.appmgmt;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns milliseconds of use into whole seconds per key and day. What is left below a second is
 * kept and added to the next amount of the same key on the same day; a new day starts from zero.
 */
public class SecondsAccumulator {

    private final Map<String, Long> remainders = new HashMap<>();
    private final Map<String, Integer> days = new HashMap<>();

    /**
     * Adds the milliseconds to the key's remainder and returns the whole seconds they make,
     * e.g. 700 ms then 1850 ms give 0 s and then 2 s with 550 ms kept.
     */
    public synchronized int accumulateSeconds(String key, int dayKey, long millis) {
        Integer day = days.get(key);
        if (day == null || day != dayKey) {
            days.put(key, dayKey);
            remainders.put(key, 0L);
        }
        if (millis <= 0) {
            return 0;
        }
        long total = remainders.get(key) + millis;
        remainders.put(key, total % 1000L);
        return (int) Math.min(Integer.MAX_VALUE, total / 1000L);
    }
}
