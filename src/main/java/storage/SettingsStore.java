/*
 * Key-value settings kept as text rows in the settings table, with typed getters and setters
 * layered over string reads and writes. Numbers are stored as decimal text. Lists and family
 * objects are stored as JSON text: "Values" lists under the given key, launcher lists under
 * "<type>Launchers", and family objects under "FamilyObject.<id>". Getters return null, 0, an
 * empty list or a default when the key is absent.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.collect.ImmutableList;
import com.jalvivex.core.model.FamilyObject;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {

    private final DatabaseManager databaseProvider;

    public SettingsStore(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public void clearSettings() {
        databaseProvider.getDatabase().delete("settings", null, null);
    }

    public void deleteSetting(String key) {
        databaseProvider.getDatabase().delete("settings", "key = ?", new String[]{key});
    }

    /**
     * Returns the value of the first row for the key, or null when none exists.
     */
    public String getString(String key) {
        String value = null;
        Cursor cursor = databaseProvider.getDatabase().query("settings", null, "key = ?", new String[]{key}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    public void putString(String key, String value) {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", value);
        databaseProvider.getDatabase().replace("settings", "", cv);
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    /**
     * Falls back to defaultValue both when the key is missing and when the text is not a valid
     * int. Examples are "abc", or "3000000000", which overflows int and fails to parse.
     */
    public int getIntOrDefault(String key, int defaultValue) {
        String s = getString(key);
        if (s != null) {
            try {
                return Integer.parseInt(s);
            } catch (RuntimeException e) {
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        putString(key, Integer.toString(value));
    }

    /**
     * Like getIntOrDefault with a fixed default of 0. Unparsable text also yields 0, so a stored 0
     * and a bad value look the same.
     */
    public long getLong(String key) {
        String s = getString(key);
        if (s != null) {
            try {
                return Long.parseLong(s);
            } catch (RuntimeException ignored) {
            }
        }

        return 0;
    }

    public void putLong(String key, long value) {
        putString(key, Long.toString(value));
    }

    /**
     * Expects text of the form {"Values":[...]} as written by saveValues; a missing key gives an
     * empty list. Text written by putString, or text lacking the Values array, throws
     * JSONException.
     */
    public ImmutableList<String> getStringList(String key) throws JSONException {
        ImmutableList<String> result = ImmutableList.of();
        Cursor cursor = databaseProvider.getDatabase().query("settings", null, "key = ?", new String[]{key}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));

                JSONObject jo = new JSONObject(value);

                JSONArray jsonArray = jo.getJSONArray("Values");

                List<String> stringArray = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String val = jsonArray.getString(i);
                    stringArray.add(val);
                }
                result = ImmutableList.copyOf(stringArray);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Wraps the collection in an object under "Values", so getStringList can read it back.
     */
    public void saveValues(String key, Collection<String> values) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("Values", new JSONArray(values));

        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("value", jo.toString());
        databaseProvider.getDatabase().replace("settings", "", cv);
    }

    /**
     * Looks up key type + "Launchers", so type "home" reads key "homeLaunchers". It expects the
     * array under "Launchers", as saveLaunchers writes it; a missing key gives an empty list.
     */
    public ImmutableList<String> getLaunchers(String type) throws JSONException {
        ImmutableList<String> result = ImmutableList.of();
        Cursor cursor = databaseProvider.getDatabase().query("settings", null, "key = ?", new String[]{type + "Launchers"}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));

                JSONObject jo = new JSONObject(value);

                JSONArray jsonArray = jo.getJSONArray("Launchers");

                List<String> stringArray = new ArrayList<>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    String val = jsonArray.getString(i);
                    stringArray.add(val);
                }
                result = ImmutableList.copyOf(stringArray);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public void saveLaunchers(List<String> launchers, String type) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("Launchers", new JSONArray(launchers));

        ContentValues cv = new ContentValues();
        cv.put("value", jo.toString());
        cv.put("key", type + "Launchers");
        databaseProvider.getDatabase().replace("settings", "", cv);
    }

    /**
     * Reads key "FamilyObject." + id and builds the object from its JSON; returns null when no
     * such row exists.
     */
    public FamilyObject getFamilyObject(@NonNull String id) throws JSONException {
        FamilyObject fo = null;
        Cursor cursor = databaseProvider.getDatabase().query("settings", null, "key = ?", new String[]{"FamilyObject." + id}, null, null, null);
        try {
            if (cursor.moveToNext()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                JSONObject jo = new JSONObject(value);
                fo = new FamilyObject(jo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fo;
    }

    /**
     * The key is built from the object's own id, so getFamilyObject must be called with that same
     * id to read it back.
     */
    public void saveFamilyObject(@NonNull FamilyObject value) throws JSONException {
        String valueStr = value.toJson().toString();

        ContentValues values = new ContentValues();
        values.put("value", valueStr);
        values.put("key", "FamilyObject." + value.getId());
        databaseProvider.getDatabase().replace("settings", "", values);
    }

}
