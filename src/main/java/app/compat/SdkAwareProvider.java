package app.compat;

import strategy.Strategy;
import legacy.LegacyStrategy;
import compat.throwable.ThrowableSuppressor;

public class SdkAwareProvider extends ThrowableSuppressor {

    // An unknown SDK version counts as new enough.
    private boolean isSdkAtLeast(int minSdk) {
        Integer sdkInt = SdkVersion.sdkInt;
        return sdkInt == null || sdkInt >= minSdk;
    }

    @Override
    public Strategy createLegacyStrategy() {
        // Uses LegacyStrategy on SDK 34 or newer, or when the version is unknown. Otherwise defers
        // to the superclass.
        return isSdkAtLeast(34) ?
                new LegacyStrategy() :
                super.createLegacyStrategy();
    }

    private static final class SdkVersion {

        public static final SdkVersion INSTANCE = new SdkVersion();
        /**
         * Read once at class initialization and reused by every later check.
         */
        public static final Integer sdkInt = readSdkInt();

        // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
        private static Integer readSdkInt() {
            try {
                // Any reflection failure, including a missing class, is caught and gives null.
                Object value = Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT")
                        .get(null);

                Integer sdk = value instanceof Integer ?
                        (Integer) value :
                        null;

                return sdk != null && sdk > 0 ?
                        sdk :
                        null;
            } catch (Throwable ignored) {
                return null;
            }
        }
    }
}
