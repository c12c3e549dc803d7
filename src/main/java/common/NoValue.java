package common;

/**
 * The one value handed to callbacks that carry no data.
 */
public final class NoValue {

    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }

    public static NoValue get() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "NoValue";
    }
}
