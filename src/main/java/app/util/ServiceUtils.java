/*
 * Reports whether a given service class is running as a foreground service, by scanning the
 * running services that ActivityManager lists.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

public abstract class ServiceUtils {

    @SuppressWarnings("deprecation")
    public static boolean isServiceInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name. The first match decides, and a service
            // that is not listed yields false.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return service.foreground;
            }
        }
        return false;
    }
}
