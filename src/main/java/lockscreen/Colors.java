package lockscreen;

import com.jalvivex.mobivement.R;

/**
 * Colours of the fingerprint status text.
 */
public final class Colors {

    public static final int hint = R.color.pin_lock_hint;
    public static final int success = R.color.pin_lock_success;
    public static final int warning = R.color.pin_lock_warning;

    private Colors() {
    }
}
