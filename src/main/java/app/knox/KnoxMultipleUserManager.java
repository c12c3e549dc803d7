package app.knox;

import com.samsung.android.knox.multiuser.MultiUserManager;

import app.core2.AppLogger;
import app.device.policy.MultipleUsersPolicy;
import app.settings.SettingsStorage;

/**
 * Multiple users through Knox's MultiUserManager; changes are made only while the OEM licence is
 * active (state 2).
 */
public class KnoxMultipleUserManager implements MultipleUsersPolicy {
    private final MultiUserManager multiUserManager;
    private final SettingsStorage settings;
    private final AppLogger logger;

    public KnoxMultipleUserManager(MultiUserManager multiUserManager, SettingsStorage settings, AppLogger logger) {
        this.multiUserManager = multiUserManager;
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public boolean multipleUsersSupported() {
        try {
            return multiUserManager.multipleUsersSupported();
        } catch (RuntimeException e) {
            logger.logError("[KnoxMultipleUserManager][multipleUsersSupported] - failed", e);
            return false;
        }
    }

    @Override
    public void allowMultipleUsers(boolean allow) {
        if (settings.getOemLicenseState() != 2) {
            logger.logDebug("[KnoxMultipleUserManager][allowMultipleUsers] - OEM license is not active");
            return;
        }
        try {
            boolean done = multiUserManager.allowMultipleUsers(allow);
            logger.logDebug("[KnoxMultipleUserManager][allowMultipleUsers] - %s: %s", allow, done);
        } catch (RuntimeException e) {
            logger.logError("[KnoxMultipleUserManager][allowMultipleUsers] - failed", e);
        }
    }

    @Override
    public boolean multipleUsersAllowed() {
        try {
            return multiUserManager.multipleUsersAllowed();
        } catch (RuntimeException e) {
            logger.logError("[KnoxMultipleUserManager][multipleUsersAllowed] - failed", e);
            return true;
        }
    }
}
