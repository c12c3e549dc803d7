/*
 * Stores one text content per integer policy type, stamped with the save time in milliseconds.
 * Content is read back by type, or null when that type is absent.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import db.DatabaseManager;

import java.util.Date;

public class MergedPolicyStore {

    private final DatabaseManager databaseProvider;

    public MergedPolicyStore(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public void clearPolicies() {
        databaseProvider.getDatabase().delete("merged_policy", null, null);
    }

    public void deletePolicy(int type) {
        databaseProvider.getDatabase().delete("merged_policy", "type = ?", new String[]{String.format("%s", type)});
    }

    public String getPolicy(int type) {
        String value = null;
        Cursor cursor = databaseProvider.getDatabase().query("merged_policy", null, "type = ?", new String[]{String.format("%s", type)}, null, null, null);
        try {
            // Only the first matching row is read; a missing type leaves value null.
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("content"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    public void savePolicy(int type, String content) {
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        // last_updated comes from the device clock at each save, not from the caller.
        cv.put("last_updated", new Date().getTime());
        cv.put("content", content);
        databaseProvider.getDatabase().replace("merged_policy", "", cv);
    }

}
