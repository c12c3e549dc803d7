package primitives;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keyed primitives, each under the identifier that prefixes what it encrypts; one of them is the
 * primary that new data is encrypted with.
 */
public class PrimitiveSet {

    public static final class Entry {
        private final Object primitive;
        private final byte[] identifier;

        Entry(Object primitive, byte[] identifier) {
            this.primitive = primitive;
            this.identifier = identifier.clone();
        }

        public Object getPrimitive() {
            return primitive;
        }

        public byte[] getIdentifier() {
            return identifier.clone();
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private Entry primary;

    public Entry addPrimitive(Object primitive, byte[] identifier) {
        final Entry entry = new Entry(primitive, identifier);
        entries.add(entry);
        return entry;
    }

    public void setPrimary(Entry primary) {
        this.primary = primary;
    }

    public Entry getPrimary() {
        return primary;
    }

    public List<Entry> getEntriesForPrefix(byte[] prefix) {
        final List<Entry> result = new ArrayList<>();
        for (Entry entry : entries) {
            if (Arrays.equals(entry.identifier, prefix)) {
                result.add(entry);
            }
        }
        return result;
    }

    public List<Entry> getAllEntries() {
        return Collections.unmodifiableList(entries);
    }
}
