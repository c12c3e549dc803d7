package app.icons;

import android.text.TextUtils;

import com.jalvivex.mobivement.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Local icons for apps whose own icon is not at hand (the app runs on another device): apps with
 * a known role get that role's icon, any other app the fallback given.
 */
public final class AppIcons {

    private static final Map<String, Integer> KNOWN_APPS = new HashMap<>();

    static {
        KNOWN_APPS.put("com.android.dialer", R.drawable.ico_call_outgoing);
        KNOWN_APPS.put("com.google.android.dialer", R.drawable.ico_call_outgoing);
        KNOWN_APPS.put("com.samsung.android.dialer", R.drawable.ico_call_outgoing);
        KNOWN_APPS.put("com.android.phone", R.drawable.ico_call_outgoing);
        KNOWN_APPS.put("com.android.server.telecom", R.drawable.ico_call_outgoing);
        KNOWN_APPS.put("com.android.contacts", R.drawable.contact_avatar_placeholder);
        KNOWN_APPS.put("com.google.android.contacts", R.drawable.contact_avatar_placeholder);
        KNOWN_APPS.put("com.samsung.android.app.contacts", R.drawable.contact_avatar_placeholder);
    }

    private AppIcons() {
    }

    /**
     * The role is told by the package name; title is the app's shown name. An app with no known
     * role gets the fallback.
     */
    public static int getIconResId(String bundleId, String title, int fallbackResId) {
        if (!TextUtils.isEmpty(bundleId)) {
            Integer known = KNOWN_APPS.get(bundleId);
            if (known != null) {
                return known;
            }
        }
        return fallbackResId;
    }
}
