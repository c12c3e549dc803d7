package bundles;

import android.os.Bundle;

/**
 * Typed reads from a Bundle.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * Gives the value stored under key when it is of the given type, else null.
     */
    public static <T> T getTyped(Bundle bundle, String key, Class<T> type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
