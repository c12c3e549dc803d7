package lockscreen;

import com.jalvivex.mobivement.R;

/**
 * Icons of the fingerprint dialog.
 */
public final class Drawables {

    public static final int fingerprint = R.drawable.ic_pin_lock_fingerprint;
    public static final int fingerprintError = R.drawable.ic_pin_lock_fingerprint_error;
    public static final int fingerprintSuccess = R.drawable.ic_pin_lock_fingerprint_success;

    private Drawables() {
    }
}
