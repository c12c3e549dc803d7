/*
 * Stores timestamped position fixes with their accuracy and reads them back in time order, with
 * poor fixes filtered out. addLocationAndPruneOld first deletes recent fixes that are no more
 * accurate than the new one, and fixes that are far less accurate. It then adds the new fix, all
 * in one transaction.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalvivex.core.model.PositionModel;
import com.jalvivex.core.navigation.utils.GeoPosition;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationHistoryStore {

    private final DatabaseManager databaseProvider;

    public LocationHistoryStore(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public void clearLocations() {
        databaseProvider.getDatabase().delete("location_history", null, null);
    }

    public List<PositionModel> getLocationHistory() {
        List<PositionModel> result = new ArrayList<>();
        Cursor cursor = databaseProvider.getDatabase().query("location_history", null, null, null, null, null, "dt_time");
        // Starts high, so the first fix is accepted unless its accuracy is 700000 or more. After
        // that the limit is seven times the average of accepted accuracies. Example: 10, 100, 20
        // gives an average of 10, rejects 100 as not below 70, then accepts 20 for an average of
        // 15.
        double accuracyTreshold = 100000.0;
        double accuracySum = 0;
        int accuracySize = 0;
        try {
            while (cursor.moveToNext()) {
                PositionModel positionModel = new PositionModel(
                        cursor.getDouble(cursor.getColumnIndex("latitude")),
                        cursor.getDouble(cursor.getColumnIndex("longitude")),
                        cursor.getLong(cursor.getColumnIndex("dt_time")),
                        cursor.getDouble(cursor.getColumnIndex("accuracy")));

                // Skip positions far less accurate than the running average of accepted ones.
                if (positionModel.getAccuracy() < 7 * accuracyTreshold) {
                    result.add(positionModel);
                    accuracySum += positionModel.getAccuracy();
                    accuracySize++;
                    accuracyTreshold = accuracySum / accuracySize;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Any failure while building or writing the row is rethrown as SmsStoreException with the
     * cause attached.
     */
    public void addLocation(GeoPosition loc, Date time) throws SmsStoreException {
        try {
            ContentValues cv = new ContentValues();
            cv.put("device_id", "fake");
            cv.put("latitude", loc.getLatitude());
            cv.put("longitude", loc.getLongitude());
            cv.put("accuracy", loc.getAccuracy());
            cv.put("dt_time", time.getTime());

            databaseProvider.getDatabase().replace("location_history", "", cv);
        } catch (Exception e) {
            throw new SmsStoreException("Could not store location", e);
        }
    }

    public int addLocationAndPruneOld(GeoPosition loc, Date time, int maxLatencyMs) throws SmsStoreException {
        int delCnt = 0;
        // Fixes newer than this cutoff are pruned when they are no more accurate than the new one.
        // Example: time 100000, maxLatencyMs 60000 and accuracy 10 give cutoff 40000. That removes
        // rows after 40000 with accuracy 10 or more, plus any row with accuracy above 70.
        long since = time.getTime() - maxLatencyMs;
        // One transaction, so an upload that reads meanwhile finds the old fixes or the new one.
        databaseProvider.getDatabase().beginTransaction();
        try {
            delCnt += databaseProvider.getDatabase().delete("location_history", "dt_time > ? AND accuracy >= ?", new String[]{String.valueOf(since), String.valueOf(loc.getAccuracy())});
            delCnt += databaseProvider.getDatabase().delete("location_history", "accuracy > ?", new String[]{String.valueOf(7 * loc.getAccuracy())});
        } catch (Exception e) {
            throw new SmsStoreException("Could not delete previous location", e);
        } finally {
            try {
                if (loc != null) {
                    addLocation(loc, time);
                }
                databaseProvider.getDatabase().setTransactionSuccessful();
            } finally {
                databaseProvider.getDatabase().endTransaction();
            }
        }

        // Counts only deleted rows; the added fix is not included.
        return delCnt;
    }

}
