/*
 * Loads an installed app's icon, or a named string, from that app's own resources through the
 * PackageManager. Both methods catch every exception, log it through the application's logger and
 * return null, so callers must handle a null result.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.jalvivex.core.lifetime.BaseApplication;

import app.core2.AppLogger;

public abstract class ResourceUtils {

    public static Drawable getAppIcon(Context context, String packageName, int density) {
        Drawable icon;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            Resources resources = packageManager.getResourcesForApplication(applicationInfo);
            // The density value goes to getDrawableForDensity, so the icon comes from the matching
            // density bucket of the other app's resources.
            icon = resources.getDrawableForDensity(applicationInfo.icon , density);
        } catch (Exception e) {
            AppLogger logger = BaseApplication.getInstance().getFeatureComponent().getLogger();
            logger.logInfo("[ResourcesUtil] Could not load icon with density %1$d for app %2$s : %3$s.", new Object[]{density, packageName, e});
            icon = null;
        }
        return icon;
    }

    public static String getAppString(Context context, String packageName, String resourceName) {
        String result = null;
        try {
            PackageManager pm = context.getPackageManager();
            Resources resources = pm.getResourcesForApplication(packageName);
            // getIdentifier returns 0 when no string resource has that name. getString(0) then
            // throws, the catch handles it, and the result stays null.
            int id = resources.getIdentifier(resourceName, "string", packageName);
            result = resources.getString(id);
        }catch (Exception e){
            BaseApplication.getInstance().getFeatureComponent().getLogger().logInfo("[ResourcesUtil] Can't get recourse from the app: %s", new Object[]{e});
        }
        return result;
    }
}
