/*
 * Hides the soft keyboard for an activity, and checks whether an activity is finishing or
 * destroyed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtils {

    public static void hideKeyboard(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, a new unattached View stands in, so there is a non-null view
            // to ask for a window token.
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isContextActivityGone(Context context) {
        // Unlike isActivityGone, null or non-Activity contexts give false, so an application
        // context is never considered gone.
        return context != null && context instanceof Activity && isActivityGone((Activity) context);
    }
}
