// Stand-in for Firebase Realtime Database (not served by the registry): reads of a path, whole or
// filtered by a child's value, through value listeners. Not the Firebase SDK.
package com.google.firebase.database;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChild;
    private final Object equalTo;
    private final boolean filtered;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, Object equalTo, boolean filtered) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
        this.filtered = filtered;
    }

    public Query orderByChild(String path) {
        Values.parsePath(this.path, path);
        return new Query(database, this.path, path, null, false);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, value, true);
    }

    /**
     * The listener hears the current data at once and again after every change of it.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addRegistration(new Registration(listener, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addRegistration(new Registration(listener, true));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * The data this query sees: the node, or only the children whose orderByChild value equals
     * equalTo.
     */
    Object currentValue() {
        Object value = database.read(path);
        if (!filtered || !(value instanceof Map)) {
            return filtered ? null : value;
        }
        Map<String, Object> result = Values.newNode();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = entry.getValue();
            Object field = child instanceof Map
                    ? Values.get(Values.toNode(child), Values.parsePath(Collections.<String>emptyList(), orderByChild))
                    : null;
            if (Objects.equals(field, equalTo)) {
                result.put((String) entry.getKey(), child);
            }
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * One listener on this query; it is told on the main thread when the value it last saw changes.
     */
    final class Registration {
        final ValueEventListener listener;
        private final boolean once;
        private boolean delivered;
        private Object lastValue;

        Registration(ValueEventListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        void refresh() {
            final Object value;
            synchronized (this) {
                Object current = currentValue();
                if (delivered && (once || Objects.equals(current, lastValue))) {
                    return;
                }
                delivered = true;
                lastValue = current;
                value = current;
            }
            if (once) {
                database.removeRegistration(this);
            }
            final DataSnapshot snapshot = new DataSnapshot(getRef(), value);
            database.post(() -> listener.onDataChange(snapshot));
        }
    }
}
