package banner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the licence banner state: whether the unlicensed banner is to be shown, saved so that it
 * survives restarts of the screen that draws it.
 */
public class BannerHelper {

    private static final String PREFERENCES_NAME = "banner";
    private static final String KEY_SHOW_UNLICENSED = "show_unlicensed";

    public void update(Context context, boolean isLicensed) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_SHOW_UNLICENSED, false) != !isLicensed) {
            preferences.edit().putBoolean(KEY_SHOW_UNLICENSED, !isLicensed).apply();
        }
    }
}
