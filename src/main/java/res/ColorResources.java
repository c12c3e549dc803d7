package res;

import com.jalvivex.mobivement.R;

/**
 * The app's color resource ids under the names the callers use.
 */
public final class ColorResources {

    public static final int linkColor = R.color.link_color;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int fallbackColor = R.color.fallback_color;

    private ColorResources() {
    }
}
