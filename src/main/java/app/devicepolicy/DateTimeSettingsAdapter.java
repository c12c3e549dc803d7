/*
 * Bridges integer settings reads and writes for the automatic time and automatic time zone keys
 * onto the Knox date/time policy, and does so only while the stored OEM license state equals 2.
 * Both keys map to one automatic-time flag. Any other key, or any other license state, gives 0 on
 * read and false on write. Runtime failures from the policy are rethrown as SignatureException.
 */
package app.devicepolicy;

import android.provider.Settings;

import app.device.policy.SignatureException;

import com.samsung.android.knox.datetime.DateTimePolicy;

import com.jalvivex.core.android.IntStore;

import app.settings.SettingsStorage;

public class DateTimeSettingsAdapter implements IntStore {
    private final DateTimePolicy dateTimePolicy;
    private final SettingsStorage state;

    public DateTimeSettingsAdapter(DateTimePolicy dateTimePolicy,
                                   SettingsStorage state) {
        this.dateTimePolicy = dateTimePolicy;
        this.state = state;
    }

    private boolean isEnforced() {
        return state.getOemLicenseState() == 2;
    }

    @Override
    public int getInt(String key) {
        if (isEnforced()) {
            try {
                if (key.equals(Settings.Global.AUTO_TIME)
                        || key.equals(Settings.Global.AUTO_TIME_ZONE)) {
                    // Reading either key reports the same shared flag as 1 for on or 0 for off.
                    boolean isAutoTimeEnabled = dateTimePolicy.getAutomaticTime();
                    return isAutoTimeEnabled ? 1 : 0;
                }
            } catch (RuntimeException e) {
                throw new SignatureException("getInt failed", e);
            }
        }

        return 0;
    }

    @Override
    public boolean putInt(String key, int value) {
        if (isEnforced()) {
            try {
                if (key.equals(Settings.Global.AUTO_TIME)
                        || key.equals(Settings.Global.AUTO_TIME_ZONE)) {
                    // Writing 1 turns automatic time on and blocks manual date/time changes. Any
                    // other value turns it off and allows them again.
                    boolean changeStatus = dateTimePolicy.setAutomaticTime(value == 1);
                    // The non-short-circuit & makes setDateTimeChangeEnabled run even when the
                    // first call returns false. The result is true only if both calls succeed.
                    return changeStatus & dateTimePolicy.setDateTimeChangeEnabled(value != 1);
                }
            } catch (RuntimeException e) {
                throw new SignatureException("putInt failed", e);
            }
        }
        return false;
    }
}
