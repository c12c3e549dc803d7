/*
 * Publishes contactChanged on a content change at most once every five minutes; changes inside
 * that window are dropped, not deferred.
 */
package com.jalvivex.core.android;

import android.database.ContentObserver;

import app.core.BroadcastActions;
import notifications.NotificationService;

import java.util.Date;

public class ThrottledChangeObserver extends ContentObserver {

    private final NotificationService publisher;
    private long lastChangeTime = 0;

    public ThrottledChangeObserver(NotificationService publisher) {
        super(null);
        this.publisher = publisher;
    }

    @Override
    public synchronized void onChange(boolean selfChange) {
        super.onChange(selfChange);
        long currentTime = new Date().getTime();
        long changeTimeDelta = currentTime - 5 * 60 * 1000;
        // The window counts from the last publish: after a publish at t, a change at t+60 s is
        // skipped, and the next one passes only after more than 300000 ms.
        if (changeTimeDelta > lastChangeTime) {
            publisher.publish(BroadcastActions.contactChanged);
            lastChangeTime = currentTime;
        }
    }
}
