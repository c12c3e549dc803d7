/*
 * Opens the rate-me screen only when a chain of settings-based checks all pass, returning silently
 * at the first check that fails.
 */
package app.device.policy;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

import app.agent.InstallInfo;
import app.core.ServiceActions;
import app.settings.EditableSettingsStorage;

public class UpgradeReminder {

    private final Context context;
    private final EditableSettingsStorage settings;
    private final InstallInfo reminderStore;

    public UpgradeReminder(Context context,
                              EditableSettingsStorage settings,
                              InstallInfo reminderStore) {
        this.context = context;
        this.settings = settings;
        this.reminderStore = reminderStore;
    }

    private void showUpgradeScreen() {
        Intent rateMeIntent = ServiceActions.rateMeIntent;
        // NEW_TASK lets the activity be started from a non-Activity Context.
        rateMeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rateMeIntent);
    }

    public void checkAndShowReminder() {
        if (settings.shouldPrefixManufacturer()) return;

        // A next-reminder time still in the future postpones the screen.
        if (settings.getDateNextRateMe() > new Date().getTime()) return;
        long timestampI = settings.getGroupCreatedTime();
        // Zero means no group creation time is stored, so no reminder is shown.
        if (timestampI == 0) return;

        long delta = new Date().getTime() - timestampI;

        // Durations in milliseconds, computed in long: 21 days is 1814400000 and 7 days is
        // 604800000.
        long days21 = (long) 21 * 24 * 60 * 60 * 1000;
        long week1 = (long) 7 * 24 * 60 * 60 * 1000;

        if (delta < days21) return;

        if (settings.isStatusActive()) return;

        long timeOfInstall = reminderStore.getFirstInstallTime();
        long date = new Date().getTime();
        // The app must also have been installed at least seven days ago.
        if (date - timeOfInstall < week1) return;

        showUpgradeScreen();
    }
}
