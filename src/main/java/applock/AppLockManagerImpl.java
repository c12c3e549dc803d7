package applock;

import android.text.TextUtils;

import viewmodel.PinCodec;

/**
 * The app starts locked; it is locked again each time it goes to the background, and unlocked by
 * a matching passcode. Without any passcode the lock never holds.
 */
public class AppLockManagerImpl implements AppLockManager {

    private static final String KEY_ALIAS = "app_lock_passcode";

    private final AppLockSettingsStore settingsStore;

    private volatile boolean locked = true;

    public AppLockManagerImpl(AppLockSettingsStore settingsStore) {
        this.settingsStore = settingsStore;
    }

    @Override
    public String getKeyAlias() {
        return KEY_ALIAS;
    }

    @Override
    public boolean hasPasscode() {
        return !TextUtils.isEmpty(settingsStore.getEncodedPasscode());
    }

    @Override
    public String getStoredAlias() {
        return settingsStore.getEncodedPasscode();
    }

    @Override
    public String getPasscode() {
        return settingsStore.getEncryptedPassword();
    }

    @Override
    public void savePasscode(String passcode) {
        settingsStore.setEncodedPasscode(PinCodec.encode(passcode));
    }

    @Override
    public void saveEncodedPasscode(String encodedPasscode) {
        settingsStore.setEncodedPasscode(encodedPasscode);
    }

    @Override
    public void clearPasscode() {
        settingsStore.clearPasscode();
    }

    @Override
    public boolean isFingerprintEnabled() {
        return settingsStore.isFingerprintEnabled();
    }

    @Override
    public void setFingerprintEnabled(boolean enabled) {
        settingsStore.setFingerprintEnabled(enabled);
    }

    @Override
    public boolean isLocked() {
        return locked && (hasPasscode() || !TextUtils.isEmpty(getPasscode()));
    }

    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void markUnlocked() {
        locked = false;
    }
}
