package lockscreen;

import com.jalvivex.mobivement.R;

/**
 * Layouts of the PIN screen and the fingerprint dialog.
 */
public final class Layouts {

    public static final int fingerprintDialog = R.layout.dialog_pin_lock_fingerprint;
    public static final int pinLockFragment = R.layout.fragment_pin_lock;

    private Layouts() {
    }
}
