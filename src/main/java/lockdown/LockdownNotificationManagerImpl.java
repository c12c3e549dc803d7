package lockdown;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalvivex.mobivement.R;

import app.core2.AppLogger;

/**
 * Posts the lockdown notification on its own low-importance channel.
 */
public class LockdownNotificationManagerImpl implements LockdownNotificationManager {
    static final String CHANNEL_ID = "lockdown";
    static final int NOTIFICATION_ID = 10110;

    private final Context context;
    private final AppLogger logger;

    public LockdownNotificationManagerImpl(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public void showLockdownNotification() {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            logger.logWarning("[LockdownNotificationManagerImpl][showLockdownNotification] - no notification manager");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.lockdown_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        final Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(context.getString(R.string.lockdown_notification_title))
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
        try {
            manager.notify(NOTIFICATION_ID, notification);
            logger.logDebug("[LockdownNotificationManagerImpl][showLockdownNotification] - shown");
        } catch (SecurityException e) {
            logger.logWarning("[LockdownNotificationManagerImpl][showLockdownNotification] - %s", e.getMessage());
        }
    }

    @Override
    public void cancelLockdownNotification() {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
            logger.logDebug("[LockdownNotificationManagerImpl][cancelLockdownNotification] - cancelled");
        }
    }
}
