package storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import db.DatabaseManager;
import traffic.TrafficRecord;

public class TrafficDao {

    private final DatabaseManager database;

    public TrafficDao(DatabaseManager database) {
        this.database = database;
    }

    /**
     * Column names must match those written by toContentValues.
     */
    private static TrafficRecord readTraffic(Cursor cursor) {
        long dateTime = cursor.getLong(cursor.getColumnIndex("dt_time"));
        int iface = cursor.getInt(cursor.getColumnIndex("interface"));
        String bundleId = cursor.getString(cursor.getColumnIndex("bundle_id"));
        long sent = cursor.getLong(cursor.getColumnIndex("sent"));
        long received = cursor.getLong(cursor.getColumnIndex("received"));

        return new TrafficRecord(dateTime, iface, bundleId, sent, received);
    }

    private static ContentValues toContentValues(TrafficRecord model) {
        ContentValues cv = new ContentValues();
        cv.put("bundle_id", model.getBundleId());
        cv.put("dt_time", model.getDateTime());
        cv.put("interface", model.getInterfaceType());
        cv.put("sent", model.getSent());
        cv.put("received", model.getReceived());
        return cv;
    }

    /**
     * A null where clause deletes every row.
     */
    public void deleteAll() {
        database.getDatabase().delete("traffic_collection", null, null);
    }

    /**
     * Rows are matched on time, interface and bundle id only. Sent and received counts play no
     * part.
     */
    public void deleteTraffic(TrafficRecord record) {
        String[] args = new String[]{
                Long.toString(record.getDateTime()),
                Integer.toString(record.getInterfaceType()),
                record.getBundleId(),
        };

        database.getDatabase().delete("traffic_collection",
                "dt_time = ? AND interface = ? AND bundle_id = ?", args);
    }

    /**
     * query is the LIMIT. Rows come oldest first by dt_time. The cursor is closed even if reading
     * a row throws.
     */
    public List queryTraffic(int query) {
        List list = new ArrayList();

        Cursor c = null;

        try {
            c = database.getDatabase().query("traffic_collection", null, null, null, null, null, "dt_time", Integer.toString(query));

            while (c.moveToNext()) {
                list.add(readTraffic(c));
            }
        } finally {
            if (c != null)
                c.close();
        }

        return list;
    }

    /**
     * replace inserts the row. When it breaks a uniqueness constraint, the conflicting row is
     * removed first.
     */
    public void saveTraffic(TrafficRecord record) {
        ContentValues cv = toContentValues(record);
        database.getDatabase().replace("traffic_collection", "", cv);
    }
}
