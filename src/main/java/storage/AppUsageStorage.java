package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jalvivex.core.appmgmt.CalendarUtils;

import db.DatabaseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Seconds of foreground use per package and local calendar day, keyed as
 * CalendarUtils.toDateKey does, so "today" follows the device's time zone.
 */
public class AppUsageStorage {

    private final DatabaseManager databaseProvider;

    public AppUsageStorage(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    private static int todayKey() {
        return CalendarUtils.toDateKey(System.currentTimeMillis());
    }

    /**
     * Adds to today's count of the package, capped at Integer.MAX_VALUE. Zero or negative amounts
     * are ignored.
     */
    public void addUsage(String packageName, int seconds) {
        if (seconds <= 0) {
            return;
        }
        String day = Integer.toString(todayKey());
        SQLiteDatabase db = databaseProvider.getDatabase();
        db.beginTransaction();
        try {
            SQLiteStatement update = db.compileStatement(
                    "UPDATE app_usage SET seconds = MIN(seconds + ?, 2147483647) WHERE day = ? AND package_name = ?");
            try {
                update.bindLong(1, seconds);
                update.bindString(2, day);
                update.bindString(3, packageName);
                if (update.executeUpdateDelete() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("day", Integer.parseInt(day));
                    values.put("package_name", packageName);
                    values.put("seconds", seconds);
                    db.insertOrThrow("app_usage", null, values);
                }
            } finally {
                update.close();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Package name to seconds used today. Packages without use today are absent.
     */
    public Map<String, Integer> getTodayUsage() {
        Map<String, Integer> usage = new HashMap<>();
        Cursor cursor = databaseProvider.getDatabase().query("app_usage", new String[]{"package_name", "seconds"}, "day = ?", new String[]{Integer.toString(todayKey())}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                usage.put(cursor.getString(0), cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        return usage;
    }

    /**
     * Sum over all packages for today, capped at Integer.MAX_VALUE.
     */
    public int getTodayTotalSeconds() {
        Cursor cursor = databaseProvider.getDatabase().rawQuery("SELECT TOTAL(seconds) FROM app_usage WHERE day = ?", new String[]{Integer.toString(todayKey())});
        try {
            if (cursor.moveToFirst()) {
                return (int) Math.min(Integer.MAX_VALUE, cursor.getLong(0));
            }
            return 0;
        } finally {
            cursor.close();
        }
    }
}
