package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core2.AppLogger;
import app.location.GeoRefCode;

import com.jalvivex.core.model.ChildDevicesModel;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.PositionModel;
import com.jalvivex.core.navigation.utils.GeoPosition;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Local copy of the family's devices, as last received from the server, for the device token
 * that owns them. Devices in parent mode (status 2) and the other devices (children) are
 * refreshed separately: a children-only refresh leaves the parent rows alone. Each row also keeps
 * the grid locator (qth) of the device's last position for map lookups.
 */
public class DeviceStorage {

    private static final String TABLE = "devices";
    private static final String PARENT = "status = 2";
    private static final String NOT_PARENT = "status <> 2";

    private final DatabaseManager databaseProvider;
    private final AppLogger logger;

    private final Object ownerLock = new Object();
    private boolean ownerKnown;
    private String owner;

    public DeviceStorage(DatabaseManager databaseProvider, AppLogger logger) {
        this.databaseProvider = databaseProvider;
        this.logger = logger;
    }

    /**
     * Records the device token the stored devices belong to. With reset, or when the stored rows
     * belong to another token, those rows are dropped. Repeating the current owner does nothing.
     */
    public void setOwner(String ownerToken, boolean reset) {
        synchronized (ownerLock) {
            if (!reset && ownerKnown && Objects.equals(owner, ownerToken)) {
                return;
            }
            SQLiteDatabase db = databaseProvider.getDatabase();
            int deleted;
            if (reset) {
                deleted = db.delete(TABLE, null, null);
            } else if (ownerToken == null) {
                deleted = db.delete(TABLE, "owner_token IS NOT NULL", null);
            } else {
                deleted = db.delete(TABLE, "owner_token IS NULL OR owner_token <> ?", new String[]{ownerToken});
            }
            owner = ownerToken;
            ownerKnown = true;
            if (deleted > 0) {
                logger.logDebug("[DeviceStorage][setOwner] - %d devices of a previous owner removed", deleted);
            }
        }
    }

    private String currentOwner() {
        synchronized (ownerLock) {
            return owner;
        }
    }

    /**
     * Replaces the children with devices. Parent rows stay, unless devices holds the same token.
     */
    public void replaceAllDevices(List devices) {
        SQLiteDatabase db = databaseProvider.getDatabase();
        String ownerToken = currentOwner();
        db.beginTransaction();
        try {
            db.delete(TABLE, NOT_PARENT, null);
            for (Object device : devices) {
                db.insertWithOnConflict(TABLE, null, toContentValues((DeviceModel) device, ownerToken), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        logger.logDebug("[DeviceStorage][replaceAllDevices] - %d children stored", devices.size());
    }

    /**
     * A fresh family list replaces every row. A stale one only renews the parents: its children
     * are older than the stored ones, and a token already stored as a child keeps its row.
     */
    public void replaceFamilyDevices(List devices, boolean fresh) {
        SQLiteDatabase db = databaseProvider.getDatabase();
        String ownerToken = currentOwner();
        db.beginTransaction();
        try {
            if (fresh) {
                db.delete(TABLE, null, null);
            } else {
                db.delete(TABLE, PARENT, null);
            }
            for (Object object : devices) {
                DeviceModel device = (DeviceModel) object;
                if (fresh) {
                    db.insertWithOnConflict(TABLE, null, toContentValues(device, ownerToken), SQLiteDatabase.CONFLICT_REPLACE);
                } else if (device.isParentMode()) {
                    db.insertWithOnConflict(TABLE, null, toContentValues(device, ownerToken), SQLiteDatabase.CONFLICT_IGNORE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        logger.logDebug("[DeviceStorage][replaceFamilyDevices] - %d devices received, fresh=%s", devices.size(), fresh);
    }

    /**
     * Inserts the device or replaces the stored row with the same token.
     */
    public void saveDevice(DeviceModel device) {
        databaseProvider.getDatabase().insertWithOnConflict(TABLE, null, toContentValues(device, currentOwner()), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Null when no device has the token.
     */
    public DeviceModel getDevice(String deviceToken) {
        List<DeviceModel> devices = queryDevices("device_token = ?", new String[]{deviceToken});
        return devices.isEmpty() ? null : devices.get(0);
    }

    public List<DeviceModel> getAllDevices() {
        return queryDevices(null, null);
    }

    /**
     * The devices in parent mode, those a child's requests go to.
     */
    public List<DeviceModel> getPendingDevices() {
        return queryDevices(PARENT, null);
    }

    /**
     * The devices in child mode.
     */
    public ChildDevicesModel getActiveDevices() {
        return new ChildDevicesModel(queryDevices("status = 1", null));
    }

    /**
     * Devices in child mode whose title contains mask, ignoring ASCII case. An empty mask matches
     * every title.
     */
    public ChildDevicesModel searchDevicesByTitle(String mask) {
        String pattern = "%" + mask.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        return new ChildDevicesModel(queryDevices("status = 1 AND title LIKE ? ESCAPE '\\'", new String[]{pattern}));
    }

    /**
     * Devices whose last position lies in the box with the given south-west and north-east
     * corners. A box whose west edge is east of its east edge crosses the 180th meridian.
     */
    public List<DeviceModel> getDevicesInArea(GeoPosition lowerLeft, GeoPosition upperRight) {
        double south = Math.min(lowerLeft.getLatitude(), upperRight.getLatitude());
        double north = Math.max(lowerLeft.getLatitude(), upperRight.getLatitude());
        double west = lowerLeft.getLongitude();
        double east = upperRight.getLongitude();
        String longitudeClause = west <= east
                ? "longitude BETWEEN ? AND ?"
                : "(longitude >= ? OR longitude <= ?)";
        return queryDevices(
                "latitude BETWEEN ? AND ? AND " + longitudeClause,
                new String[]{Double.toString(south), Double.toString(north), Double.toString(west), Double.toString(east)});
    }

    /**
     * Devices whose last position lies in the grid square with the given six-character locator.
     */
    public List<DeviceModel> getDevicesByQth(String qth) {
        return queryDevices("qth = ?", new String[]{qth});
    }

    private List<DeviceModel> queryDevices(String selection, String[] selectionArgs) {
        List<DeviceModel> devices = new ArrayList<>();
        Cursor cursor = databaseProvider.getDatabase().query(TABLE, null, selection, selectionArgs, null, null, "title COLLATE NOCASE, device_token");
        try {
            while (cursor.moveToNext()) {
                devices.add(readDevice(cursor));
            }
        } finally {
            cursor.close();
        }
        return devices;
    }

    private static DeviceModel readDevice(Cursor cursor) {
        PositionModel position = null;
        int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
        int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
        if (!cursor.isNull(latitudeIndex) && !cursor.isNull(longitudeIndex)) {
            int timeIndex = cursor.getColumnIndexOrThrow("position_time");
            position = new PositionModel(
                    cursor.getDouble(latitudeIndex),
                    cursor.getDouble(longitudeIndex),
                    cursor.isNull(timeIndex) ? null : cursor.getLong(timeIndex),
                    cursor.getDouble(cursor.getColumnIndexOrThrow("accuracy")));
        }
        return new DeviceModel(
                cursor.getString(cursor.getColumnIndexOrThrow("device_token")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getLong(cursor.getColumnIndexOrThrow("state")),
                cursor.getInt(cursor.getColumnIndexOrThrow("status")),
                position,
                cursor.getInt(cursor.getColumnIndexOrThrow("os")),
                cursor.getInt(cursor.getColumnIndexOrThrow("is_phone")) != 0,
                cursor.getLong(cursor.getColumnIndexOrThrow("flags")),
                cursor.getLong(cursor.getColumnIndexOrThrow("trial_period")),
                cursor.getLong(cursor.getColumnIndexOrThrow("license_expires")),
                cursor.getInt(cursor.getColumnIndexOrThrow("version_code")),
                cursor.getString(cursor.getColumnIndexOrThrow("version_name")),
                cursor.getLong(cursor.getColumnIndexOrThrow("checked_in")),
                cursor.getInt(cursor.getColumnIndexOrThrow("time_zone")));
    }

    private static ContentValues toContentValues(DeviceModel device, String ownerToken) {
        ContentValues values = new ContentValues();
        values.put("device_token", device.getDeviceToken());
        values.put("owner_token", ownerToken);
        values.put("title", device.getTitle());
        values.put("state", device.getState());
        values.put("status", device.getStatus());
        values.put("os", device.getOs());
        values.put("is_phone", device.isPhone() ? 1 : 0);
        values.put("flags", device.getFlags());
        values.put("trial_period", device.getTrialPeriod());
        values.put("license_expires", device.getLicenseExpires());
        values.put("version_code", device.getVersionCode());
        values.put("version_name", device.getVersionName());
        values.put("checked_in", device.getCheckedInDate());
        values.put("time_zone", device.getTimeZone());
        PositionModel position = device.getPosition();
        if (position != null) {
            GeoPosition geoPosition = position.getPosition();
            values.put("latitude", geoPosition.getLatitude());
            values.put("longitude", geoPosition.getLongitude());
            values.put("accuracy", geoPosition.getAccuracy());
            Long time = position.isEmpty() ? null : position.getTime().getTime();
            values.put("position_time", time);
            values.put("qth", qthOf(geoPosition));
        }
        return values;
    }

    /**
     * Null for a position outside the locator grid.
     */
    private static String qthOf(GeoPosition position) {
        try {
            return GeoRefCode.fromPosition(position).getCode();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
