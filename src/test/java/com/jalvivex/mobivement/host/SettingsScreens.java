package com.jalvivex.mobivement.host;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivex.mobivement.R;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Working the settings and passcode screens: clicking a preference of a preference screen as a tap
 * does, and typing a code on the PIN screen's keys.
 */
public final class SettingsScreens {

    private static final int[] KEYS = {R.id.pin_lock_key_0, R.id.pin_lock_key_1, R.id.pin_lock_key_2,
            R.id.pin_lock_key_3, R.id.pin_lock_key_4, R.id.pin_lock_key_5, R.id.pin_lock_key_6,
            R.id.pin_lock_key_7, R.id.pin_lock_key_8, R.id.pin_lock_key_9};

    private SettingsScreens() {
    }

    /**
     * Creates the manifest's startup provider, as the platform does when the process starts (the
     * host creates no providers by itself), so the process lifecycle follows the activities.
     */
    public static void startProcessLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.jalvivex.mobivement.androidx-startup");
    }

    /** The preference under the key, or null when the screen has none. */
    @SuppressWarnings("deprecation")
    public static Preference preference(PreferenceActivity activity, String key) {
        return activity.findPreference(key);
    }

    /** Taps the preference: its click listener runs as the list's click runs it. */
    public static void click(PreferenceActivity activity, String key) {
        Preference preference = preference(activity, key);
        if (preference == null) {
            throw new AssertionError("no preference " + key);
        }
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        ShadowLooper.idleMainLooper();
    }

    /** The text of the last toast: the app's own toast layout or a plain one. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Presses the digit keys of the PIN screen shown in the activity, then lets its delays run. */
    public static void typeCode(Activity activity, String code) {
        for (char digit : code.toCharArray()) {
            activity.findViewById(KEYS[digit - '0']).performClick();
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
