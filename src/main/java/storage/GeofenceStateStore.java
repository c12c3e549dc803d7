/*
 * Keeps one integer state per geofence id in the geofences table, where -1 from getState means no
 * row exists. setState reads the stored value first, then skips, inserts or updates.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import db.DatabaseManager;

public class GeofenceStateStore {

    private final DatabaseManager databaseProvider;

    public GeofenceStateStore(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * Writes nothing when the stored state already equals the new one. As a result, setState(id,
     * -1) on an unknown id inserts no row.
     */
    public void setState(int id, int state) {
        int actual = getState(id);
        if (actual == state) {
            return;
        }
        if (actual == -1) {
            insertState(id, state);
        } else {
            ContentValues cv = new ContentValues();
            cv.put("state", state);
            databaseProvider.getDatabase().update("geofences", cv, "id = ?", new String[]{String.format("%s", id)});
        }
    }

    public int getState(int id) {
        int state = -1;
        Cursor cursor = databaseProvider.getDatabase().query("geofences", new String[]{"state"}, "id = ?", new String[]{String.format("%s", id)}, null, null, null);
        try {
            // If several rows share the id, the last one read wins.
            while (cursor.moveToNext()) {
                state = cursor.getInt(cursor.getColumnIndex("state"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    public void insertState(int id, int state) {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("state", state);
        databaseProvider.getDatabase().replace("geofences", "", cv);
    }

}
