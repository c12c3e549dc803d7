package app.iap;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed store app that the request tasks depend on.
 */
public final class ServiceUtils {
    /**
     * Package of the store app that serves in-app purchases.
     */
    public static final String STORE_PACKAGE = "com.sec.android.app.samsungapps";

    private ServiceUtils() {
    }

    /**
     * True when the store app is installed, which then takes requests as one JSON parameter;
     * false when it is missing.
     */
    public static boolean supportsJsonRequest(Context context) {
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
