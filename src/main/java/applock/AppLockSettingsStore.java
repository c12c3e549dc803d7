package applock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app lock's settings in their own preferences file: the encoded passcode, the parent's
 * encrypted password from the server and the fingerprint switch.
 */
public class AppLockSettingsStore {

    private static final String PREFERENCES_NAME = "app_lock_settings";
    private static final String KEY_ENCODED_PASSCODE = "encoded_passcode";
    private static final String KEY_ENCRYPTED_PASSWORD = "encrypted_parent_password";
    private static final String KEY_FINGERPRINT_ENABLED = "fingerprint_enabled";
    private static final String KEY_PASSCODE_KEYSET = "passcode_keyset";

    private final SharedPreferences preferences;

    public AppLockSettingsStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getEncodedPasscode() {
        return preferences.getString(KEY_ENCODED_PASSCODE, "");
    }

    public void setEncodedPasscode(String encodedPasscode) {
        preferences.edit().putString(KEY_ENCODED_PASSCODE, encodedPasscode).apply();
    }

    public String getEncryptedPassword() {
        return preferences.getString(KEY_ENCRYPTED_PASSWORD, "");
    }

    public void setEncryptedPassword(String encryptedPassword) {
        preferences.edit().putString(KEY_ENCRYPTED_PASSWORD, encryptedPassword).apply();
    }

    /**
     * @return the keys that the parent's password from the server is encrypted with, as
     * "identifier:key" pairs (both Base64) separated by ';', the primary first; empty when none
     */
    public String getPasscodeKeyset() {
        return preferences.getString(KEY_PASSCODE_KEYSET, "");
    }

    public boolean isFingerprintEnabled() {
        return preferences.getBoolean(KEY_FINGERPRINT_ENABLED, false);
    }

    public void setFingerprintEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_FINGERPRINT_ENABLED, enabled).apply();
    }

    public void clearPasscode() {
        preferences.edit().remove(KEY_ENCODED_PASSCODE).remove(KEY_ENCRYPTED_PASSWORD).apply();
    }
}
