package lockscreen;

import com.jalvivex.mobivement.R;

/**
 * Texts of the PIN screen and the fingerprint dialog.
 */
public final class Strings {

    public static final int cancel = R.string.pin_lock_cancel;
    public static final int fingerprintDialogTitle = R.string.pin_lock_fingerprint_title;
    public static final int fingerprintHint = R.string.pin_lock_fingerprint_hint;
    public static final int fingerprintNotRecognized = R.string.pin_lock_fingerprint_not_recognized;
    public static final int fingerprintSuccess = R.string.pin_lock_fingerprint_success;
    public static final int noFingerprintsMessage = R.string.pin_lock_no_fingerprints_message;
    public static final int noFingerprintsTitle = R.string.pin_lock_no_fingerprints_title;
    public static final int openSettings = R.string.pin_lock_open_settings;

    private Strings() {
    }
}
