/*
 * Decides when the missing-browser dialog appears and keeps at most one live instance.
 * showSafeBrowserDialog skips a gone activity and any time the store is blocked. It then shows a
 * fresh dialog only when the app check reports blocked and the stored setting still allows it, and
 * the dialog's callback writes the inverse of the don't-show-again choice back to that setting.
 * Both public methods synchronize on the helper.
 */
package com.jalvivex.core.ui;

import app.control.AppStateListener;
import app.control.RestrictionService;
import app.core2.AppLogger;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import app.util.KeyboardUtils;

import android.app.Activity;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

public class SafeBrowserUiHelper {

    private final AppStateListener playChecker;
    private final WhitelabelManager whitelabelManager;
    private final SettingsStorage applicationSettings;
    private final RestrictionService googlePlayBlockChecker;
    private final AppLogger logger;
    /**
     * Holds the most recent dialog; it is replaced on each show and nulled by dismissDialog.
     */
    private AlertDialog dialog;

    public SafeBrowserUiHelper(AppStateListener playChecker, WhitelabelManager whitelabelManager, SettingsStorage applicationSettings, RestrictionService googlePlayBlockChecker, AppLogger logger) {
        this.playChecker = playChecker;
        this.whitelabelManager = whitelabelManager;
        this.applicationSettings = applicationSettings;
        this.googlePlayBlockChecker = googlePlayBlockChecker;
        this.logger = logger;
    }

    public synchronized void showSafeBrowserDialog(Activity activity) {
        logger.logDebug("[UiHelper] checkSafeBrowser");

        if (KeyboardUtils.isActivityGone(activity)) {
            return;
        }

        if (googlePlayBlockChecker.isActive()) {
            logger.logDebug("[UiHelper] Google Play is blocked at the moment. Skipping Spin installation.");
            return;
        }

        if (playChecker.isAppBlocked() && applicationSettings.isFirephoenixDialogShowAgain()) {
            logger.logDebug("[UiHelper] checkSafeBrowser - showing the dialog");

            // An earlier dialog is closed first so two never stack; failures there are only
            // logged.
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                    logger.logInfo("[UiHelper] Cannot dismiss dialog: %s", ex);
                }
            }

            dialog = createDialog(activity);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            try {
                dialog.show();
            } catch (WindowManager.BadTokenException ex) {
                logger.logInfo("[UiHelper] Cannot show safe browser dialog: %s", ex);
                // Cleared first so the failed dialog does not write a show-again value to
                // settings.
                dialog.setOnDismissListener(null);
                dismissDialog();
                return;
            }

            // Marked only after a successful show.
            applicationSettings.setFirephoenixDialogShown(true);
        }
    }

    AlertDialog createDialog(Activity activity) {
        return new SafeBrowserNotInstalledDialog(activity, logger, whitelabelManager.getSpinPackageName(), dontShowAgain -> {
            // A ticked checkbox stores false for showing again; an unticked one stores true.
            applicationSettings.setFirephoenixDialogShowAgain(!dontShowAgain);
        });
    }

    public synchronized void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                logger.logInfo("[UiHelper] Cannot dismiss dialog: %s", ex);
            }
            // Nulled even if dismiss threw, so the old dialog is dropped.
            dialog = null;
        }
    }
}
