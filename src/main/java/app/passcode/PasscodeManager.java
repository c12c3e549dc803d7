package app.passcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The device's local PIN, kept encoded by the PIN screen in a preferences file of its own.
 */
public class PasscodeManager {

    private static final String PREFERENCES_NAME = "local_passcode";
    private static final String KEY_ENCODED_PASSCODE = "encoded_passcode";

    private static final PasscodeManager INSTANCE = new PasscodeManager();

    private PasscodeManager() {
    }

    public static PasscodeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the preferences file; every other call does so itself when needed.
     */
    public void prepare(Context context) {
        preferences(context);
    }

    /**
     * Read from the given context each time (the platform keeps the file open), so the file of
     * the running application is the one used.
     */
    private SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPasscodeSet(Context context) {
        return !TextUtils.isEmpty(getPasscode(context));
    }

    public boolean hasPasscode(Context context) {
        return isPasscodeSet(context);
    }

    /**
     * @return the encoded PIN that the PIN screen checks entries against.
     */
    public String getAlias(Context context) {
        return getPasscode(context);
    }

    public String getPasscode(Context context) {
        return preferences(context).getString(KEY_ENCODED_PASSCODE, "");
    }

    /**
     * @param encodedPasscode the PIN as the PIN screen encoded it
     * @return whether it was written
     */
    public boolean savePasscode(Context context, String encodedPasscode) {
        if (TextUtils.isEmpty(encodedPasscode)) {
            return false;
        }
        return preferences(context).edit().putString(KEY_ENCODED_PASSCODE, encodedPasscode).commit();
    }

    public boolean storePasscode(Context context, String encodedPasscode) {
        return savePasscode(context, encodedPasscode);
    }

    public void removePasscode(Context context) {
        preferences(context).edit().remove(KEY_ENCODED_PASSCODE).commit();
    }
}
