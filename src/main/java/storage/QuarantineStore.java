/*
 * Keeps a table of quarantined package names, each stored with status 0 and the time it was added.
 * Callers add or remove names one at a time, clear all of them, test for emptiness, or read the
 * whole set ordered by when names were added.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.collect.ImmutableSet;

import db.DatabaseManager;

import java.util.Date;
import java.util.Set;

import lombok.NonNull;

public class QuarantineStore {

    private final DatabaseManager databaseProvider;

    public QuarantineStore(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public void addToQuarantine(@NonNull String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("status", 0);
        // The add time in milliseconds is what orders getQuarantinedPackages.
        values.put("dt_time", new Date().getTime());
        databaseProvider.getDatabase().replace("quarantine", "", values);
    }

    public void removeFromQuarantine(@NonNull String packageName) {
        databaseProvider.getDatabase().delete("quarantine", "package_name = ?", new String[]{packageName});
    }

    public void clearQuarantine() {
        databaseProvider.getDatabase().delete("quarantine", null, null);
    }

    public boolean isQuarantineEmpty() {
        Cursor cursor = databaseProvider.getDatabase().query("quarantine", null, null, null, null, null, "dt_time");
        try {
            // Reading just the first row is enough to tell whether any row exists.
            boolean isEmpty = !cursor.moveToNext();
            return isEmpty;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Set<String> getQuarantinedPackages() {
        // The Guava builder keeps first-insertion order, so the set follows dt_time, and it drops
        // repeated names.
        ImmutableSet.Builder<String> newQuarantine = ImmutableSet.builder();
        Cursor cursor = databaseProvider.getDatabase().query("quarantine", null, null, null, null, null, "dt_time");
        try {
            while (cursor.moveToNext()) {
                newQuarantine.add(cursor.getString(cursor.getColumnIndex("package_name")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return newQuarantine.build();
    }

}
