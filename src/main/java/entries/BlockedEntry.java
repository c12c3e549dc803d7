package entries;

/**
 * One address of a device's web block list.
 */
public final class BlockedEntry {
    private final String value;

    private BlockedEntry(String value) {
        this.value = value;
    }

    public static BlockedEntry of(String value) {
        return new BlockedEntry(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockedEntry && value.equals(((BlockedEntry) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
