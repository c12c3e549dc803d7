package storage;

import android.database.Cursor;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Time-outs sent to family devices, kept per device token. A time-out runs from startTime (epoch
 * milliseconds) for durationSec seconds.
 */
public class TimeoutStorage {

    public static class Timeout {
        public final long startTime;
        public final int durationSec;

        public Timeout(long startTime, int durationSec) {
            this.startTime = startTime;
            this.durationSec = durationSec;
        }
    }

    private final DatabaseManager databaseProvider;

    public TimeoutStorage(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Oldest first. An unknown token gives an empty list.
     */
    public List<Timeout> getTimeouts(String deviceToken) {
        List<Timeout> timeouts = new ArrayList<>();
        Cursor cursor = databaseProvider.getDatabase().query("device_timeouts", new String[]{"start_time", "duration_sec"}, "device_token = ?", new String[]{deviceToken}, null, null, "start_time");
        try {
            while (cursor.moveToNext()) {
                timeouts.add(new Timeout(cursor.getLong(0), cursor.getInt(1)));
            }
        } finally {
            cursor.close();
        }
        return timeouts;
    }
}
