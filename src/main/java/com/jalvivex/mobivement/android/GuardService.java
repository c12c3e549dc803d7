package com.jalvivex.mobivement.android;

import android.app.Notification;
import android.content.Intent;

import com.jalvivex.core.android.BaseService;
import com.jalvivex.mobivement.MobivementApplication;

/**
 * Keeps the app's process alive: a foreground service under the shared foreground notification
 * that PersistentService restarts whenever it is destroyed or its task is removed.
 */
public class GuardService extends BaseService {

    @Override
    public void onCreate() {
        super.onCreate();
        MobivementApplication.getAppInstance().getComponent().inject(this);
        startInForeground();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startInForeground();
        return START_NOT_STICKY;
    }

    private void startInForeground() {
        final Notification notification = foregroundNotificationHolder.getNotification();
        if (notification == null) {
            logger.logDebug("[GuardService][startInForeground] - no foreground notification yet");
            return;
        }
        startForegroundSafely(notification, 0);
    }
}
