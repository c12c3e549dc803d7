package compat.throwable;

import checks.ParameterChecks;

import compat.PlatformCompat;

public class ThrowableSuppressor extends PlatformCompat {
    // An unknown SDK version (not running on Android) counts as new enough
    private static final boolean isSdkAtLeast(int rec) {
        Integer SDK_INT2 = SdkVersionHolder.sdkInt;
        return SDK_INT2 == null || SDK_INT2.intValue() >= rec;
    }

    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer sdkInt;

        static {
            Integer sdk;
            try {
                // Read by reflection so this class also loads where android.os.Build is absent.
                sdk = (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            } catch (Throwable th) {
                sdk = null;
            }
            // A zero or negative SDK value is treated as unknown.
            sdkInt = (sdk != null && sdk.intValue() > 0) ? sdk : null;
        }
    }

    @Override
    public void addSuppressed(Throwable first, Throwable second) {
        // Both arguments are checked before the version branch, so a null is rejected on every SDK
        // level.
        ParameterChecks.checkParameterNotNull(first, "cause");
        ParameterChecks.checkParameterNotNull(second, "exception");
        if (isSdkAtLeast(19)) {
            first.addSuppressed(second);
        } else {
            super.addSuppressed(first, second);
        }
    }
}
