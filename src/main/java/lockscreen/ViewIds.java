package lockscreen;

import com.jalvivex.mobivement.R;

/**
 * View ids of the PIN screen and the fingerprint dialog.
 */
public final class ViewIds {

    public static final int cancelButton = R.id.pin_lock_cancel_button;
    public static final int codeView = R.id.pin_lock_code_view;
    public static final int deleteButton = R.id.pin_lock_delete_button;
    public static final int errorText = R.id.pin_lock_prompt_text;
    public static final int fingerprintButton = R.id.pin_lock_fingerprint_button;
    public static final int fingerprintIcon = R.id.pin_lock_fingerprint_icon;
    public static final int fingerprintStatusLayout = R.id.pin_lock_fingerprint_status;
    public static final int fingerprintStatusText = R.id.pin_lock_fingerprint_status_text;
    public static final int keyButton0 = R.id.pin_lock_key_0;
    public static final int keyButton1 = R.id.pin_lock_key_1;
    public static final int keyButton2 = R.id.pin_lock_key_2;
    public static final int keyButton3 = R.id.pin_lock_key_3;
    public static final int keyButton4 = R.id.pin_lock_key_4;
    public static final int keyButton5 = R.id.pin_lock_key_5;
    public static final int keyButton6 = R.id.pin_lock_key_6;
    public static final int keyButton7 = R.id.pin_lock_key_7;
    public static final int keyButton8 = R.id.pin_lock_key_8;
    public static final int keyButton9 = R.id.pin_lock_key_9;
    public static final int titleText = R.id.pin_lock_title_text;

    private ViewIds() {
    }
}
