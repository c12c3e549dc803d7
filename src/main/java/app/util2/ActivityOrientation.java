/*
 * Locks an activity to portrait, except that on a tablet (smallest width of 600dp or more) an
 * activity that implements EmptyCallback gets an unspecified orientation. An activity that
 * implements the nested OrientationExempt marker returns early and keeps whatever orientation it
 * already has.
 */
package app.util2;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.jalvivex.core.android.EmptyCallback;

public abstract class ActivityOrientation {
    public static void applyTabletOrientation(Activity activity) {
        if (activity instanceof OrientationExempt) {
            return;
        }
        boolean isTablet = activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        boolean isPortraitExempt = activity instanceof EmptyCallback;

        int orientation = (isTablet && isPortraitExempt)
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        activity.setRequestedOrientation(orientation);
    }

    public interface OrientationExempt {
        // Marker interface for activities that should not be locked to portrait
    }
}
