// Stand-in for Firebase Realtime Database (not served by the registry): the data a transaction
// handler reads and changes. Not the Firebase SDK.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MutableData {

    private static final class Holder {
        Object value;
    }

    private final Holder holder;
    private final List<String> path;

    MutableData(Object value) {
        this.holder = new Holder();
        this.holder.value = Values.normalize(value);
        this.path = Collections.emptyList();
    }

    private MutableData(Holder holder, List<String> path) {
        this.holder = holder;
        this.path = path;
    }

    public MutableData child(String path) {
        return new MutableData(holder, Values.parsePath(this.path, path));
    }

    public Object getValue() {
        return Values.copy(read());
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(read(), valueType);
    }

    public void setValue(Object value) {
        Object normalized = Values.normalize(value);
        if (path.isEmpty()) {
            holder.value = normalized;
            return;
        }
        if (!(holder.value instanceof java.util.Map)) {
            holder.value = Values.newNode();
        }
        Values.set(Values.toNode(holder.value), new ArrayList<>(path), normalized);
    }

    private Object read() {
        if (path.isEmpty()) {
            return holder.value;
        }
        return holder.value instanceof java.util.Map ? Values.get(Values.toNode(holder.value), path) : null;
    }

    Object rootValue() {
        return holder.value;
    }
}
