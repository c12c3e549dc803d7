/*
 * Static helpers and base classes for building map views on top of a backing Map. The helpers size
 * hash capacities, compare maps by entry set, format maps as {k=v, ...}, and wrap key lookups so
 * that type or null errors from the map come back as false or null. c_2, d_2 and e_2 are entry,
 * key and value views whose size, emptiness and clearing read and write through to the map
 * returned by d(). f_2 is an abstract map that builds its entry and value views on first request
 * and then reuses them. The b_2 constants pull the key or value out of an entry, and i turns an
 * entry iterator into a value iterator.
 */
package com.google.common.collect;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class w_2 {
    /**
     * Picks a capacity large enough for expectedSize entries at a 0.75 load factor. Sizes below 3
     * only get one extra slot, so 2 gives 3. Mid-range sizes use size / 0.75 + 1, truncated, so 12
     * gives 16 + 1 = 17. Sizes of 2^30 and above give Integer.MAX_VALUE.
     */
    static int a(int expectedSize) {
        if (expectedSize < 3) {
            g_2.b(expectedSize, "expectedSize");
            return expectedSize + 1;
        }
        if (expectedSize < 1073741824) {
            return (int) ((float) expectedSize / 0.75F + 1.0F);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The identity check short-circuits self-comparison. Any other Map is equal exactly when the
     * entry sets are equal, so the map implementations may differ. A non-Map argument, including
     * null, is never equal.
     */
    static boolean b(Map map, Object object) {
        if (map == object) {
            return true;
        } else if (object instanceof Map) {
            Map o = (Map) object;
            return map.entrySet().equals(o.entrySet());
        }
        return false;
    }

    public static Map.Entry c(Object key, Object value) {
        return new p_2(key, value);
    }

    /**
     * Map.containsKey may throw ClassCastException or NullPointerException for a key of the wrong
     * type or a null key. Here either exception is read as "not present".
     */
    static boolean d(Map map, Object key) {
        E2.g_2.h(map);
        try {
            return map.containsKey(key);
        } catch (ClassCastException | NullPointerException e) {
            return false;
        }
    }

    /**
     * Both exceptions become null, so the caller can't tell a rejected key from an absent key or
     * from a key mapped to null.
     */
    static Object e(Map map, Object key) {
        E2.g_2.h(map);
        try {
            return map.get(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A key the map rejects removes nothing and yields null, the same as a missing key.
     */
    static Object f(Map map, Object key) {
        E2.g_2.h(map);
        try {
            return map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Builds {k1=v1, k2=v2} in the entry set's iteration order. The first flag keeps the separator
     * off the first entry, so an empty map gives {}.
     */
    static String g(Map map) {
        StringBuilder sb = h_2.a(map.size()).append('{');
        boolean first = true;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append('}').toString();
    }

    /**
     * Returns the VALUE constant, the function that extracts an entry's value.
     */
    static E2.c_2 h() {
        return b_2.VALUE;
    }

    /**
     * Wraps an iterator of Map.Entry objects so that each element it yields is replaced by that
     * entry's value. The b hook casts each element to Map.Entry, so any other element throws
     * ClassCastException.
     */
    static Iterator i(Iterator entryIterator) {
        return new I_2(entryIterator) {
            @Override
            Object b(Object o) {
                return c((Map.Entry) o);
            }

            Object c(Map.Entry entry) {
                return entry.getValue();
            }
        };
    }

    /**
     * Entry view over the map supplied by d(). Subclasses must provide both d() and contains.
     */
    abstract static class c_2 extends G_2.a_2 {
        abstract Map d();

        @Override
        public int size() {
            return d().size();
        }

        @Override
        public void clear() {
            d().clear();
        }

        @Override
        public abstract boolean contains(Object o);

        @Override
        public boolean isEmpty() {
            return d().isEmpty();
        }

        @Override
        public boolean removeAll(Collection c) {
            try {
                return super.removeAll((Collection) E2.g_2.h(c));
            } catch (UnsupportedOperationException e) {
                // The fallback runs only when the inherited removeAll throws
                // UnsupportedOperationException. It then hands the work to G_2.f along with c's
                // iterator.
                return G_2.f(this, c.iterator());
            }
        }

        @Override
        public boolean retainAll(Collection c) {
            try {
                return super.retainAll((Collection) E2.g_2.h(c));
            } catch (UnsupportedOperationException e) {
                // Collects the key of each element of c that this view contains, then retains only
                // those keys in the map. An element that passes contains is cast to Map.Entry.
                Set keys = G_2.d(c.size());
                for (Object o : c) {
                    if (contains(o)) {
                        keys.add(((Map.Entry) o).getKey());
                    }
                }
                return d().keySet().retainAll(keys);
            }
        }
    }

    /**
     * Value view that reads and writes through to the map in field a. Iteration maps each entry to
     * its value using i.
     */
    static class e_2 extends AbstractCollection {
        final Map a;

        e_2(Map map) {
            this.a = (Map) E2.g_2.h(map);
        }

        final Map d() {
            return this.a;
        }

        @Override
        public Iterator iterator() {
            return i(this.d().entrySet().iterator());
        }

        @Override
        public boolean remove(Object o) {
            try {
                return super.remove(o);
            } catch (UnsupportedOperationException e) {
                // Removes only the first entry whose value matches o under E2.e_2.a. Later entries
                // with the same value are left in place. The method returns right after the
                // removal, so iteration never continues over a changed map.
                for (Map.Entry entry : (Set<Map.Entry>) this.d().entrySet()) {
                    if (E2.e_2.a(o, entry.getValue())) {
                        this.d().remove(entry.getKey());
                        return true;
                    }
                }
                return false;
            }
        }

        @Override
        public boolean removeAll(Collection c) {
            try {
                return super.removeAll((Collection) E2.g_2.h(c));
            } catch (UnsupportedOperationException e) {
                // Gathers the keys of entries whose value is in c, then removes them through the
                // key set, so each entry holding such a value goes.
                Set toRemove = G_2.c();
                for (Map.Entry entry : (Set<Map.Entry>) this.d().entrySet()) {
                    if (c.contains(entry.getValue())) {
                        toRemove.add(entry.getKey());
                    }
                }
                return this.d().keySet().removeAll(toRemove);
            }
        }

        @Override
        public boolean retainAll(Collection c) {
            try {
                return super.retainAll((Collection) E2.g_2.h(c));
            } catch (UnsupportedOperationException e) {
                // Keeps exactly the entries whose value is in c by retaining their keys in the key
                // set. If c is empty, every entry is removed.
                Set toRetain = G_2.c();
                for (Map.Entry entry : (Set<Map.Entry>) this.d().entrySet()) {
                    if (c.contains(entry.getValue())) {
                        toRetain.add(entry.getKey());
                    }
                }
                return this.d().keySet().retainAll(toRetain);
            }
        }

        @Override
        public int size() {
            return this.d().size();
        }

        @Override
        public boolean isEmpty() {
            return this.d().isEmpty();
        }

        @Override
        public void clear() {
            this.d().clear();
        }
    }

    /**
     * Key view whose contains, size and isEmpty are answered by the map in field a.
     */
    abstract static class d_2 extends G_2.a_2 {
        final Map a;

        d_2(Map map) {
            this.a = (Map) E2.g_2.h(map);
        }

        Map d() {
            return this.a;
        }

        @Override
        public int size() {
            return this.d().size();
        }

        @Override
        public boolean isEmpty() {
            return this.d().isEmpty();
        }

        @Override
        public boolean contains(Object o) {
            return this.d().containsKey(o);
        }
    }

    /**
     * Abstract map whose subclasses supply the entry set through d() and may override e() to
     * change the values view. Both views are transient and are built on first use.
     */
    abstract static class f_2 extends AbstractMap {
        private transient Set a;
        private transient Collection b;

        abstract Set d();

        Collection e() {
            return new e_2(this);
        }

        @Override
        public Set entrySet() {
            // The first call stores the result of d(), so later calls return the same view object
            // without calling d() again.
            Set result = a;
            if (result == null) {
                a = result = d();
            }
            return result;
        }

        @Override
        public Collection values() {
            // Built lazily the same way. By default this is an e_2 that reads through to this map.
            Collection result = b;
            if (result == null) {
                b = result = e();
            }
            return result;
        }
    }


    /**
     * Functions that return an entry's key or value. apply(Object) casts its argument, so anything
     * that isn't a Map.Entry throws ClassCastException.
     */
    private enum b_2 implements E2.c_2 {
        KEY {
            @Override
            public Object apply(Object o) {
                return apply((Map.Entry) o);
            }

            public Object apply(Map.Entry<?, ?> entry) {
                return entry.getKey();
            }
        },
        VALUE {
            @Override
            public Object apply(Object o) {
                return apply((Map.Entry) o);
            }

            public Object apply(Map.Entry<?, ?> entry) {
                return entry.getValue();
            }
        };

        private b_2() {
        }

        @Override
        public abstract Object apply(Object o);
    }
}
