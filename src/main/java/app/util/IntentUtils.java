package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Builds the intents the app starts other apps with, and checks whether one can be handled.
 */
public abstract class IntentUtils {

    private static final String TAG = "IntentUtils";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    /**
     * The package's launch intent. When the package has none (or is not installed) a MAIN /
     * LAUNCHER intent limited to the package is returned, which resolves to nothing.
     */
    public static Intent getLaunchIntent(String packageName, PackageManager packageManager) {
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
        }
        return intent;
    }

    /**
     * The system's details screen of the package, or the list of apps where it has none.
     */
    public static Intent createAppSettingsIntent(String packageName, PackageManager packageManager) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        if (intent.resolveActivity(packageManager) == null) {
            intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The package's page in an app store: a market:// link, or the web page of the Play Store
     * when no store app handles that.
     */
    public static Intent createStoreIntent(String packageName, PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(packageManager) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Like {@link #createStoreIntent}, but opened in the Play Store app when it is installed.
     */
    public static Intent createPlayStoreIntent(String packageName, PackageManager packageManager) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage(PLAY_STORE_PACKAGE);
        if (intent.resolveActivity(packageManager) == null) {
            return createStoreIntent(packageName, packageManager);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The store page of this app, or null when nothing can show it.
     */
    public static Intent getStoreIntent(Context context) {
        Intent intent = createStoreIntent(context.getPackageName(), context.getPackageManager());
        return canResolve(context, intent) ? intent : null;
    }

    /**
     * Asks the system to uninstall this app, or null when nothing can handle the request.
     */
    public static Intent createUninstallIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", activity.getPackageName(), null));
        return canResolve(activity, intent) ? intent : null;
    }

    /**
     * Opens the uri in the app that views it (a browser for web links). Nothing happens when no
     * app can.
     */
    public static void openUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            Log.w(TAG, "[IntentUtils][openUri] - no context or uri");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "[IntentUtils][openUri] - no activity to view " + uri, e);
        }
    }

    public static void openUrl(Context context, String url) {
        if (url == null) {
            Log.w(TAG, "[IntentUtils][openUrl] - no url");
            return;
        }
        openUri(context, Uri.parse(url));
    }

    public static boolean canResolve(Context context, Intent intent) {
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean canHandle(Context context, Intent intent) {
        return canResolve(context, intent);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        return canResolve(context, intent);
    }

    public static boolean canStartActivity(Activity activity, Intent intent) {
        return canResolve(activity, intent);
    }
}
