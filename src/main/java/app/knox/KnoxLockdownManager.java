package app.knox;

import com.samsung.android.knox.kiosk.KioskMode;

import app.core2.AppLogger;
import app.settings.SettingsStorage;
import lockdown.LockdownException;
import lockdown.LockdownManager;
import lockdown.LockdownSettings;

/**
 * Lockdown on Knox devices through kiosk mode: hides the bars and blocks the task manager and
 * multi-window as the settings ask. Needs the OEM licence (state 2).
 */
public class KnoxLockdownManager implements LockdownManager {
    private final AppLogger logger;
    private final KioskMode kioskMode;
    private final SettingsStorage settings;

    public KnoxLockdownManager(AppLogger logger, KioskMode kioskMode, SettingsStorage settings) {
        this.logger = logger;
        this.kioskMode = kioskMode;
        this.settings = settings;
    }

    @Override
    public void startLockdown(LockdownSettings lockdownSettings) throws LockdownException {
        if (lockdownSettings == null) {
            throw new LockdownException("[KnoxLockdownManager] No lockdown settings");
        }
        if (settings.getOemLicenseState() != 2) {
            throw new LockdownException("[KnoxLockdownManager] OEM license is not active");
        }
        logger.logDebug("[KnoxLockdownManager][startLockdown] - statusBar=%s navigationBar=%s systemBar=%s multiWindow=%s taskManager=%s",
                lockdownSettings.isHideStatusBar(), lockdownSettings.isHideNavigationBar(), lockdownSettings.isHideSystemBar(),
                lockdownSettings.isBlockMultiWindow(), lockdownSettings.isBlockTaskManager());
        try {
            kioskMode.hideStatusBar(lockdownSettings.isHideStatusBar());
            kioskMode.hideNavigationBar(lockdownSettings.isHideNavigationBar());
            kioskMode.hideSystemBar(lockdownSettings.isHideSystemBar());
            kioskMode.allowMultiWindowMode(!lockdownSettings.isBlockMultiWindow());
            kioskMode.allowTaskManager(!lockdownSettings.isBlockTaskManager());
        } catch (RuntimeException e) {
            throw new LockdownException("[KnoxLockdownManager] Cannot start lockdown", e);
        }
    }

    @Override
    public void stopLockdown() throws LockdownException {
        logger.logDebug("[KnoxLockdownManager][stopLockdown]");
        if (settings.getOemLicenseState() != 2) {
            throw new LockdownException("[KnoxLockdownManager] OEM license is not active");
        }
        try {
            kioskMode.hideStatusBar(false);
            kioskMode.hideNavigationBar(false);
            kioskMode.hideSystemBar(false);
            kioskMode.allowMultiWindowMode(true);
            kioskMode.allowTaskManager(true);
        } catch (RuntimeException e) {
            throw new LockdownException("[KnoxLockdownManager] Cannot stop lockdown", e);
        }
    }
}
