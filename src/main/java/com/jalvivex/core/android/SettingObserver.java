/*
 * Turns changes to a watched setting URI into a monitoredSettingChanged notification whose extra
 * carries the owner's preference key. Changes flagged as self-changes are ignored.
 */
package com.jalvivex.core.android;

import android.database.ContentObserver;
import android.os.Bundle;

import app.core.BroadcastActions;
import notifications.NotificationService;

public class SettingObserver extends ContentObserver {

    private final SettingManager owner;
    private final NotificationService notifier;

    protected SettingObserver(SettingManager owner, NotificationService notifier) {
        // With no Handler, onChange is not posted to a looper and runs on the thread that delivers
        // the change.
        super(null);

        this.owner = owner;
        this.notifier = notifier;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (!selfChange) {
            Bundle extras = new Bundle(1);
            extras.putString(BroadcastActions.monitoredSettingChangedExtra, owner.getPreferenceKey());
            notifier.fireNotification(BroadcastActions.monitoredSettingChanged, extras);
        }
    }
}
