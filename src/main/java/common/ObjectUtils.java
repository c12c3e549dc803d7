package common;

/**
 * Null-safe object helpers.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /**
     * True when both are null or left equals right.
     */
    public static boolean areEqual(Object left, Object right) {
        return left == null ? right == null : left.equals(right);
    }
}
