package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import app.core2.AppLogger;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

/**
 * Text messages captured on the device, and whether each has been reported yet. Addresses are
 * stored in E.164 form for the current country where they parse as phone numbers, so the same
 * sender written two ways is one address. A message is known by address, time and type, which
 * lets capture skip messages it has already taken.
 */
public class SmsStore {

    /**
     * One stored message. type is the message box (inbox, sent...) as the capture reports it.
     */
    public static class Message {
        public final long id;
        public final String address;
        public final String body;
        public final long time;
        public final int type;

        public Message(long id, String address, String body, long time, int type) {
            this.id = id;
            this.address = address;
            this.body = body;
            this.time = time;
            this.type = type;
        }
    }

    private final DatabaseManager databaseProvider;
    private final AppLogger logger;
    private final Supplier<String> countryIsoProvider;

    public SmsStore(DatabaseManager databaseProvider, AppLogger logger, Supplier<String> countryIsoProvider) {
        this.databaseProvider = databaseProvider;
        this.logger = logger;
        this.countryIsoProvider = countryIsoProvider;
    }

    /**
     * Falls back to the number with its separators removed when it cannot be put in E.164 form,
     * and keeps alphanumeric sender names as they are. A missing address is stored as "".
     */
    String normalizeAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return "";
        }
        String countryIso = countryIsoProvider.get();
        if (!TextUtils.isEmpty(countryIso)) {
            String e164 = PhoneNumberUtils.formatNumberToE164(address, countryIso.toUpperCase(Locale.US));
            if (e164 != null) {
                return e164;
            }
        }
        String normalized = PhoneNumberUtils.normalizeNumber(address);
        return TextUtils.isEmpty(normalized) ? address : normalized;
    }

    /**
     * Returns false, storing nothing, when the message is already stored.
     */
    public boolean addMessage(String address, String body, long time, int type) {
        ContentValues values = new ContentValues();
        values.put("address", normalizeAddress(address));
        values.put("body", body);
        values.put("dt_time", time);
        values.put("type", type);
        long id = databaseProvider.getDatabase().insertWithOnConflict("sms_log", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        if (id == -1) {
            logger.logDebug("[SmsStore][addMessage] - message of %d already stored", time);
            return false;
        }
        return true;
    }

    public boolean containsMessage(String address, long time, int type) {
        Cursor cursor = databaseProvider.getDatabase().query("sms_log", new String[]{"_id"}, "address = ? AND dt_time = ? AND type = ?", new String[]{normalizeAddress(address), Long.toString(time), Integer.toString(type)}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Messages not yet reported, oldest first, at most limit of them.
     */
    public List<Message> getPendingMessages(int limit) {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = databaseProvider.getDatabase().query("sms_log", null, "reported = 0", null, null, null, "dt_time, _id", Integer.toString(limit));
        try {
            while (cursor.moveToNext()) {
                messages.add(new Message(
                        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("address")),
                        cursor.getString(cursor.getColumnIndexOrThrow("body")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("dt_time")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type"))));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    /**
     * Reported messages stay stored, so capturing them again is still refused.
     */
    public void markReported(List<Message> messages) {
        SQLiteDatabase db = databaseProvider.getDatabase();
        ContentValues values = new ContentValues();
        values.put("reported", 1);
        db.beginTransaction();
        try {
            for (Message message : messages) {
                db.update("sms_log", values, "_id = ?", new String[]{Long.toString(message.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
