// Stand-in for Firebase Realtime Database (not served by the registry): one in-memory tree of
// values per process, with the members the app calls. Not the Firebase SDK.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the tree and the registered listeners. Writes change the tree at once; listeners are told
 * on the main thread, as the real database does.
 */
public class FirebaseDatabase {

    static final String URL = "memory://database";

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = Values.newNode();
    private final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();
    private Handler mainHandler;
    private boolean persistenceEnabled;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * The stand-in keeps nothing on disk; the flag is only remembered.
     */
    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        persistenceEnabled = isEnabled;
    }

    synchronized Object read(List<String> path) {
        return Values.copy(Values.get(root, path));
    }

    /**
     * Sets each value (null removes) under base, then tells the listeners whose data changed.
     */
    void write(List<String> base, Map<List<String>, Object> values) {
        apply(base, values);
        notifyChanged();
    }

    synchronized void apply(List<String> base, Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(entry.getKey());
            Values.set(root, path, Values.normalize(entry.getValue()));
        }
    }

    /**
     * Called without the database's lock held, so listeners' reads cannot deadlock with a writer.
     */
    void notifyChanged() {
        for (Query.Registration registration : registrations) {
            registration.refresh();
        }
    }

    void addRegistration(Query.Registration registration) {
        registrations.add(registration);
        registration.refresh();
    }

    void removeRegistration(Query.Registration registration) {
        registrations.remove(registration);
    }

    void removeListener(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    synchronized void post(Runnable action) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(action);
    }
}
