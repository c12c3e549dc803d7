// Stand-in for Firebase Realtime Database (not served by the registry): an unchangeable copy of
// the data at one path. Not the Firebase SDK.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference reference;
    private final Object value;

    DataSnapshot(DatabaseReference reference, Object value) {
        this.reference = reference;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return reference.getKey();
    }

    /**
     * A node comes as a Map of its children, a leaf as String, Long, Double or Boolean; null when
     * nothing is there.
     */
    public Object getValue() {
        return Values.copy(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(value, valueType);
    }

    /**
     * The children in the database's order.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            Map<String, Object> node = Values.toNode(value);
            for (Map.Entry<String, Object> entry : node.entrySet()) {
                children.add(new DataSnapshot(reference.child(entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
    }
}
