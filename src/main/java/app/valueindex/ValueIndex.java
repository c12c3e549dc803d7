/*
 * Single shared index that orders RuleStateManager entries by key and then by value, and treats
 * every value as indexable. Equality is by type and the hash is a constant, so every ValueIndex
 * counts as equal to the one instance.
 */
package app.valueindex;

public class ValueIndex extends BaseIndex {

    private static final ValueIndex INSTANCE = new ValueIndex();

    private ValueIndex() { }

    public static ValueIndex getInstance(){
        return INSTANCE;
    }

    @Override
    public String getSuffix() {
        return ".value";
    }

    @Override
    public int compare(Object o, Object o2) {
        // Both arguments are cast to RuleStateManager, so other object types throw
        // ClassCastException.
        return compareIndexEntries((RuleStateManager)o, (RuleStateManager)o2);
    }

    @Override
    public boolean isIndexable(Value value) {
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueIndex;
    }

    @Override
    public RuleStateManager createEntry(Key key, Value value) {
        return new RuleStateManager(key, value);
    }

    @Override
    public RuleStateManager createDefaultEntry() {
        // The default entry pairs the empty key with the empty value.
        return new RuleStateManager(Key.empty(), Value.EMPTY_VALUE);
    }

    @Override
    public int hashCode(){
        return 4;
    }

    public int compareIndexEntries(RuleStateManager o, RuleStateManager o2) {
        int res = o.getKey().compareTo(o2.getKey());
        // The value decides the order only when the keys tie, so entries with equal keys and
        // different values are ordered by value.
        if (res == 0) {
            res = o.getValue().compareTo(o2.getValue());
        }
        return res;
    }

    @Override
    public String toString(){
        return "ValueIndex";
    }
}
