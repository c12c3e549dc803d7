package app.basic;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import app.device.policy.SignatureException;
import com.jalvivex.core.android.IntStore;

/**
 * IntStore over the system's own settings tables for devices without an MDM: a key is looked up
 * in Settings.Global, then Settings.Secure, then Settings.System. Writes need the matching
 * permission; without it they fail and report false.
 */
public class BasicAndroidSettings implements IntStore {
    private final Context context;

    public BasicAndroidSettings(Context context) {
        this.context = context;
    }

    @Override
    public int getInt(String name) throws SignatureException {
        final ContentResolver resolver = context.getContentResolver();
        try {
            return Settings.Global.getInt(resolver, name);
        } catch (Settings.SettingNotFoundException | RuntimeException ignored) {
        }
        try {
            return Settings.Secure.getInt(resolver, name);
        } catch (Settings.SettingNotFoundException | RuntimeException ignored) {
        }
        try {
            return Settings.System.getInt(resolver, name);
        } catch (Settings.SettingNotFoundException e) {
            throw new SignatureException("Setting not found: " + name, e);
        } catch (RuntimeException e) {
            throw new SignatureException("Cannot read setting: " + name, e);
        }
    }

    @Override
    public boolean putInt(String name, int value) {
        final ContentResolver resolver = context.getContentResolver();
        try {
            if (Settings.Global.getString(resolver, name) != null) {
                return Settings.Global.putInt(resolver, name, value);
            }
            if (Settings.Secure.getString(resolver, name) != null) {
                return Settings.Secure.putInt(resolver, name, value);
            }
            return Settings.System.putInt(resolver, name, value);
        } catch (RuntimeException e) {
            // SecurityException without WRITE_SECURE_SETTINGS / WRITE_SETTINGS.
            return false;
        }
    }
}
