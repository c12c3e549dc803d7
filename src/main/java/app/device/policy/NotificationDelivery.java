/*
 * Posts user-facing notifications on a high-importance information channel. It also provides
 * builders for that channel and for a low-importance ongoing background channel. The constructor
 * registers both channels, and the static builders name channels that exist only once that has
 * run. deliver checks the runtime permission, the app-level switch and the channel-level switch,
 * then builds and posts the notification, logging instead of throwing when delivery is blocked.
 */
package app.device.policy;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.core2.AppLogger;
import res.StringResources;

import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.model.NotificationMessage;

/** How notifiable events are presented to the user. */
public class NotificationDelivery {

    /**
     * Platform vibrate format: the first value is the delay before starting, then on and off
     * durations alternate in milliseconds, here 150 ms on, 50 off, 75 on and 50 off.
     */
    private static final long[] vibrationPattern = new long[]{0, 150, 50, 75, 50};

    private final Context context;
    private final AppLogger logger;
    private final NotificationManager notificationManager;

    /**
     * Used for the enabled check, cancel and notify; the plain NotificationManager above handles
     * channel creation and lookup.
     */
    private final NotificationManagerCompat notificationManagerCompat;

    public NotificationDelivery(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.notificationManagerCompat = NotificationManagerCompat.from(context);
        createNotificationChannels();
    }

    /**
     * Builds the low-priority ongoing notification for the background work channel.
     */
    public static NotificationCompat.Builder createBackgroundNotificationBuilder(Context context) {
        return new NotificationCompat.Builder(context, "background_work_channel")
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setSmallIcon(BaseApplication.getInstance().getFeatureComponent().getNotificationIcon())
                .setContentText(BaseApplication.getInstance().getFeatureComponent().getTextManager().getAppName())
                .setOngoing(true)
                .setContentIntent(createContentIntent(context));
    }

    private void createNotificationChannels() {
        // These ids must match the strings passed to the builders and to the channel lookup in
        // checkNotificationPermission.
        NotificationChannel informationChannel = new NotificationChannel("information_channel", context.getString(StringResources.INFORMATION_CHANNEL_NAME), NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(informationChannel);

        NotificationChannel informationBackChannel = new NotificationChannel("background_work_channel", context.getString(StringResources.BACKGROUND_CHANNEL_NAME), NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(informationBackChannel);
    }

    public static PendingIntent createContentIntent(Context context) {
        // API 31 and later require an explicit mutability flag on a PendingIntent, so IMMUTABLE is
        // added only there.
        int flags = (Build.VERSION.SDK_INT >= 31)
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code 100 with FLAG_UPDATE_CURRENT means every call reuses and updates one
        // PendingIntent for the setup activity.
        return PendingIntent.getActivity(context, 100, BaseApplication.getInstance().getSetupIntent(context), flags);
    }

    /**
     * Returns a reason string when notifications are blocked, or null when they can be posted.
     */
    private String checkNotificationPermission() {
        // Android 13 (API 33)+ runtime gate for POST_NOTIFICATIONS.
        // On SDK <= 32 this is auto-granted/non-existent.
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionState = ContextCompat.checkSelfPermission(
                    context, Manifest.permission.POST_NOTIFICATIONS);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return "permission_denied";
            }
        }

        // System-level switch for the whole app (user can disable per app).
        if (!notificationManagerCompat.areNotificationsEnabled()) {
            return "app_notifications_disabled";
        }

        // Channel-level gate. The channel may be blocked even if app notifications are enabled.
        NotificationChannel channel = notificationManager.getNotificationChannel(
                "information_channel");
        // A missing channel is not treated as blocked; only a channel lowered to IMPORTANCE_NONE
        // is.
        if (channel != null
                && channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            return "channel_disabled";
        }

        return null;
    }

    public static NotificationCompat.Builder createInformationNotificationBuilder(Context context) {
        return new NotificationCompat.Builder(context, "information_channel")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSmallIcon(BaseApplication.getInstance().getFeatureComponent().getNotificationIcon());
    }

    /**
     * Drops the message with a warning when any gate reports a reason. Otherwise it builds a
     * notification from the message and posts it under the message id.
     */
    public void deliver(NotificationMessage notificationMessage, CharSequence info) {
        String reason;
        try {
            reason = checkNotificationPermission();
        } catch (RuntimeException e) {
            // If settings cannot be read, do not block notification delivery.
            logger.logWarning("[NotificationDelivery] id=%d, settings=unavailable, errorType=%s",
                    notificationMessage.getId(), e.getClass().getSimpleName());
            reason = null;
        }
        if (reason != null) {
            logger.logWarning("[NotificationDelivery] id=%d, outcome=blocked, reason=%s, sdk=%d",
                    notificationMessage.getId(), reason, Build.VERSION.SDK_INT);
            return;
        }

        // Vibration and lights are always requested; sound is added only when the message asks for
        // it.
        int defaultsSound = (notificationMessage.isSound()) ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS : Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        // Used only as the PendingIntent request code. An id of 0 becomes 69908 here, while cancel
        // and notify still use the raw id.
        int notificationId = (0 == notificationMessage.getId()) ? 69908 : notificationMessage.getId();

        // Implicit intents are pinned to the app's own package.
        PendingIntent contentIntent = null;
        if (null != notificationMessage.getIntent()) {
            // Copying keeps the setPackage call below from altering the Intent held by the
            // message.
            Intent intent = new Intent(notificationMessage.getIntent());
            // Intents that already name a component or a package are left as given.
            if (intent.getComponent() == null && intent.getPackage() == null) {
                intent.setPackage(context.getPackageName());
            }
            // Distinct request codes stop messages with different ids from overwriting each
            // other's PendingIntent extras under FLAG_UPDATE_CURRENT.
            contentIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        }

        NotificationCompat.Builder builder = createInformationNotificationBuilder(context);

        builder.setSmallIcon(BaseApplication.getInstance().getFeatureComponent().getNotificationIcon());
        builder.setSubText(info);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(defaultsSound);
        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true);

        builder.setContentTitle(notificationMessage.getTitle());
        builder.setContentText(notificationMessage.getMessage());
        // With a null intent, tapping the notification opens nothing.
        builder.setContentIntent(contentIntent);

        Notification notification = builder.build();

        // Cancelling first removes any notification already shown under this id before the new one
        // is posted.
        if (notificationMessage.isCancelPrevious()) {
            notificationManagerCompat.cancel(notificationMessage.getId());
        }

        if (notificationMessage.shouldVibrate()) {
            notification.vibrate = vibrationPattern;
        }

        try {
            // A SecurityException from notify is logged as blocked rather than propagated.
            notificationManagerCompat.notify(notificationMessage.getId(), notification);
            logger.logVerbose("[NotificationDelivery] id=%d, outcome=submitted, channel=%s",
                    notificationMessage.getId(), "information_channel");
        } catch (SecurityException e) {
            logger.logWarning("[NotificationDelivery] id=%d, outcome=blocked, reason=security_exception",
                    notificationMessage.getId());
        }

    }
}
