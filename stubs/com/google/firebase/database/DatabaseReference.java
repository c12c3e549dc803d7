// Stand-in for Firebase Realtime Database (not served by the registry): a path in the in-memory
// tree and the writes the app makes there. Not the Firebase SDK.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandomChars = new int[12];

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, Collections.unmodifiableList(path), null, null, false);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, Values.parsePath(path, pathString));
    }

    /**
     * A child with a new key; keys made later sort after earlier ones.
     */
    public DatabaseReference push() {
        return child(nextPushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, Collections.singletonMap(Collections.emptyList(), value));
        return Tasks.forResult(null);
    }

    public void setValue(Object value, final CompletionListener listener) {
        database.write(path, Collections.singletonMap(Collections.emptyList(), value));
        if (listener != null) {
            database.post(() -> listener.onComplete(null, this));
        }
    }

    /**
     * Writes every entry (its key may be a path below this one) in one step.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(Values.parsePath(Collections.emptyList(), entry.getKey()), entry.getValue());
        }
        database.write(path, values);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, final CompletionListener listener) {
        updateChildren(update);
        if (listener != null) {
            database.post(() -> listener.onComplete(null, this));
        }
    }

    /**
     * Runs the handler on the current data and stores its result, both under the database's lock,
     * so no other write comes between; onComplete follows on the main thread.
     */
    public void runTransaction(final Transaction.Handler handler) {
        DatabaseError error = null;
        boolean committed = false;
        Object result = null;
        synchronized (database) {
            MutableData data = new MutableData(database.read(path));
            try {
                Transaction.Result outcome = handler.doTransaction(data);
                if (outcome != null && outcome.isSuccess()) {
                    database.apply(path, Collections.singletonMap(Collections.emptyList(), data.rootValue()));
                    committed = true;
                }
            } catch (RuntimeException e) {
                error = DatabaseError.fromException(e);
            }
            result = database.read(path);
        }
        if (committed) {
            database.notifyChanged();
        }
        final DatabaseError finalError = error;
        final boolean finalCommitted = committed;
        final DataSnapshot snapshot = error == null ? new DataSnapshot(this, result) : null;
        database.post(() -> handler.onComplete(finalError, finalCommitted, snapshot));
    }

    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            int i = 11;
            for (; i >= 0 && lastRandomChars[i] == 63; i--) {
                lastRandomChars[i] = 0;
            }
            if (i >= 0) {
                lastRandomChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandomChars[i]));
        }
        return id.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference
                && ((DatabaseReference) other).database == database
                && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(FirebaseDatabase.URL);
        for (String segment : path) {
            text.append('/').append(segment);
        }
        return text.toString();
    }
}
