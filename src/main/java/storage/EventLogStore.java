/*
 * Keeps a log of events in SQLite and hands them out for sending, each stamped with a wire time
 * taken from a reserved slot in event_delivery_slots. fetchEventsToSend reserves a slot for each
 * row that still lacks a wire time and writes that time back to the row. deleteEvents removes sent
 * rows only while both _id and wire time still match. updateEventType clears the wire time when
 * the type changes, so the next fetch reserves a new slot.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvivex.core.model.EventModel;

import db.DatabaseManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventLogStore {

    private final DatabaseManager databaseProvider;

    public EventLogStore(DatabaseManager databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * One transaction, so the log and the slot reservations are emptied together or not at all.
     */
    public void clearAll() {
        SQLiteDatabase db = databaseProvider.getDatabase();
        db.beginTransaction();
        try {
            db.delete("event_log", null, null);
            db.delete("event_delivery_slots", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each event must carry the wire time returned by fetchEventsToSend, not its record time; a
     * row whose wire time was cleared since that fetch no longer matches and is kept. Reserved
     * slots are left in place.
     */
    public void deleteEvents(List<EventModel> events) {
        SQLiteDatabase db = databaseProvider.getDatabase();
        db.beginTransaction();
        try {
            for (EventModel event : events) {
                db.delete(
                        "event_log",
                        "_id = ? AND wire_time = ?",
                        new String[] { Long.toString(event.getId()), Long.toString(event.getTimeStamp().getTime()) });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Orders by record time, then by _id, both descending; the returned timestamp is dt_time, not
     * the wire time. Returns null when the table is empty.
     */
    public EventModel getLatestEvent() {
        SQLiteDatabase db = databaseProvider.getDatabase();
        Cursor cursor = db.query("event_log", null, null, null, null, null, "dt_time DESC, _id DESC", "1");
        try {
            if (cursor.moveToFirst()) {
                return readEvent(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public boolean isEmpty() {
        SQLiteDatabase db = databaseProvider.getDatabase();
        Cursor cursor = db.query("event_log", null, null, null, null, null, null);
        try {
            return cursor.getCount() == 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Takes at most limit rows, oldest record time first. Rows that already have a wire time keep
     * it, so fetching again before deletion returns the same times. The transaction commits all
     * slot reservations and wire_time writes of the batch together.
     */
    public List<EventModel> fetchEventsToSend(int limit) {
        SQLiteDatabase db = databaseProvider.getDatabase();
        db.beginTransaction();
        try {
            List<EventModel> result = new ArrayList<>();
            for (PendingEvent pendingEvent : loadPendingEvents(db, Integer.toString(limit))) {
                EventModel event = pendingEvent.event;
                Long assignedTime = pendingEvent.wireTime;
                long wireTime = assignedTime != null ? assignedTime : assignWireTime(db, event);
                String message = TextAlertFormatter.shortenTextAlert(event);
                result.add(new EventModel(event.getId(), event.getEventType(), new Date(wireTime), message));
            }
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void addEvent(EventModel event) {
        ContentValues values = new ContentValues();
        values.put("dt_time", event.getTimeStamp().getTime());
        values.put("type", event.getEventType());
        values.put("message", event.getMessage());
        databaseProvider.getDatabase().insertOrThrow("event_log", null, values);
    }

    /**
     * Updates only while the row still has the type of the caller's event, so a stale copy changes
     * nothing and returns false. A real type change clears wire_time, so the next fetch reserves a
     * new slot; the old slot stays reserved.
     */
    public boolean updateEventType(EventModel event, int newEventType) {
        ContentValues values = new ContentValues();
        values.put("type", newEventType);
        if (newEventType != event.getEventType()) {
            values.putNull("wire_time");
        }
        int updated = databaseProvider.getDatabase().update(
                "event_log",
                values,
                "_id = ? AND type = ?",
                new String[] { Long.toString(event.getId()), Integer.toString(event.getEventType()) });
        return updated == 1;
    }

    private List<PendingEvent> loadPendingEvents(SQLiteDatabase db, String limit) {
        List<PendingEvent> result = new ArrayList<>();
        Cursor cursor = db.query("event_log", null, null, null, null, null, "dt_time, _id", limit);
        try {
            int wireTimeIndex = cursor.getColumnIndexOrThrow("wire_time");
            while (cursor.moveToNext()) {
                // Null means no slot has been reserved for this row yet, and it is kept distinct
                // from a stored 0.
                Long wireTime = cursor.isNull(wireTimeIndex) ? null : cursor.getLong(wireTimeIndex);
                result.add(new PendingEvent(readEvent(cursor), wireTime));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static EventModel readEvent(Cursor cursor) {
        return new EventModel(
                cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                new Date(cursor.getLong(cursor.getColumnIndexOrThrow("dt_time"))),
                cursor.getString(cursor.getColumnIndexOrThrow("message")));
    }

    /**
     * Picks a candidate slot from the record time, or from the current clock when
     * TimeSlots.isValidTime rejects the record time. It searches upward first and searches
     * downward instead if the upward result exceeds TimeSlots.MAX_SLOT. The slot row is inserted
     * before the wire time is written, so later events in the same batch cannot take it.
     */
    private long assignWireTime(SQLiteDatabase db, EventModel event) {
        long time = event.getTimeStamp().getTime();
        if (!TimeSlots.isValidTime(time)) {
            time = System.currentTimeMillis();
        }
        long candidate = TimeSlots.timeToSlot(TimeSlots.isValidTime(time) ? time : 0);
        long slot = allocateSlot(db, candidate, true);
        if (slot > TimeSlots.MAX_SLOT) {
            slot = allocateSlot(db, candidate, false);
        }

        ContentValues slotValues = new ContentValues();
        slotValues.put("slot", slot);
        db.insertOrThrow("event_delivery_slots", null, slotValues);

        long assignedTime = TimeSlots.slotToTime(slot);
        ContentValues values = new ContentValues();
        values.put("wire_time", assignedTime);
        db.update("event_log", values, "_id = ?", new String[] { Long.toString(event.getId()) });
        return assignedTime;
    }

    // Returns the candidate slot if free, otherwise the nearest free slot above or below it.
    private long allocateSlot(SQLiteDatabase db, long candidate, boolean ascending) {
        Cursor exists = db.query(
                "event_delivery_slots",
                new String[] { "slot" },
                "slot = ?",
                new String[] { Long.toString(candidate) },
                null,
                null,
                null);
        try {
            if (!exists.moveToFirst()) {
                return candidate;
            }
        } finally {
            exists.close();
        }

        // Finds the first reserved slot, starting at the candidate, whose neighbour in the search
        // direction is free, and returns that neighbour. Example: with slots 5, 6 and 7 reserved
        // and candidate 5, the ascending search returns 8 and the descending search returns 4.
        String shift = ascending ? "used.slot + 1" : "used.slot - 1";
        String query = "SELECT " + shift
                + " FROM event_delivery_slots used WHERE used.slot "
                + (ascending ? ">= ?" : "<= ?")
                + " AND NOT EXISTS (SELECT 1 FROM event_delivery_slots neighbor WHERE neighbor.slot = "
                + shift
                + ") ORDER BY used.slot "
                + (ascending ? "ASC" : "DESC")
                + " LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[] { Long.toString(candidate) });
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        throw new IllegalStateException("Cannot allocate event timestamp");
    }

    private static final class PendingEvent {
        final EventModel event;
        final Long wireTime;

        PendingEvent(EventModel event, Long wireTime) {
            this.event = event;
            this.wireTime = wireTime;
        }
    }
}
