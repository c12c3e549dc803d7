/*
 * Turns incoming broadcast messages into warnings that screen time is nearly up, only while the
 * device state is active and in user mode. A per-app expiry message warns from that app's
 * remaining time; any other message takes device time left as the smaller of the gap to the next
 * timetable-prohibited time and the outstanding day-limit time. Warnings fire only within 20
 * seconds of 5 or 1 minutes, are built on the handler thread and use fixed IDs, so a repost
 * replaces the earlier one.
 */
package screentime;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.dayLimit.DayLimitRestrictionManager;
import app.device.policy.DailyLimitTracker;
import app.device.policy.InstalledAppManager;
import app.device.policy.NotificationDelivery;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.TimeTablePolicyModel;

import app.result.Result;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;

import lombok.NonNull;

import notifications.NotificationListener;

/*
  Display notifications about remaining screen time
 */

public class ScreenTimeNotificator
        implements NotificationListener {

    private final InstalledAppManager prefs;
    private final DayLimitRestrictionManager settings;
    private final Context context;
    private final EditableSettingsStorage deviceState;
    private final TimeTablePolicyProvider policyProvider;
    private final NotificationManagerCompat notificationManager;
    private final DailyLimitTracker timeSource;
    private final Handler handler;
    private final AppLogger logger;

    public ScreenTimeNotificator(
           @NonNull Context context,
            DayLimitRestrictionManager settings,
           TimeTablePolicyProvider policyProvider,
           DailyLimitTracker timeSource,
           InstalledAppManager prefs,
           EditableSettingsStorage deviceState,
           Handler handler,
           AppLogger logger
    ) {
        // Keeps the application context, so no activity passed in is retained; Lombok's @NonNull
        // makes a null context throw NullPointerException first.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.timeSource = timeSource;
        this.prefs = prefs;
        this.deviceState = deviceState;
        this.policyProvider = policyProvider;
        this.notificationManager = NotificationManagerCompat.from(context);
        this.handler = handler;
        this.logger = logger;
    }

    private void warnIfNear(
            @StringRes int title,
            int secondsRemaining,
            int minutesRemaining) {

        if (isWithin(secondsRemaining, minutesRemaining))
            postWarning(title, minutesRemaining);
    }

    private boolean isWithin(long secondsRemaining, int minutesRemaining) {
        // Window test, exclusive at 20 seconds: 290 seconds against 5 minutes gives |290-300| =
        // 10, a hit; 275 gives 25, a miss.
        return Math.abs(secondsRemaining - minutesRemaining * 60) < 20;
    }

    private void postWarning(
            @StringRes int title,
            int minutesRemaining) {

        logger.logDebug(
                "[ScreenTimeNotificator] displaying warning that %d minutes for device remaining",
                minutesRemaining);

        handler.post(() ->
        {
            String minutes = context.getResources().getQuantityString(2131689488, minutesRemaining, minutesRemaining);

            // Five-minute and one-minute device warnings use separate IDs; the one-minute warning
            // removes the five-minute one so only the latest shows.
            int warningCode = minutesRemaining == 1 ? 10021 : 10020;
            if (minutesRemaining == 1) {
                notificationManager.cancel(10020);
            }

            showNotification(
                    context.getString(title),
                    context.getString(2131821732, minutes),
                    warningCode);
        });
    }

    private void postPerAppWarning(String application, int minutesRemaining) {

        logger.logDebug(
                "[ScreenTimeNotificator] displaying warning that %d minutes for %s remaining",
                minutesRemaining,
                application);

        handler.post(() ->
        {
            String title = context.getString(2131821560, application);
            String text = context.getString(2131821559,
                    context.getResources().getQuantityString(2131689488, minutesRemaining, minutesRemaining),
                    application);

            // Per-app warnings share one ID, so a second app's warning replaces the first.
            showNotification(
                    title,
                    text,
                    10022);
        });
    }

    private void showNotification(CharSequence title, CharSequence text, int notificationId) {

        // Priority 2 is the highest NotificationCompat priority; autoCancel dismisses on tap and
        // onlyAlertOnce keeps a repost under the same ID from alerting again.
        Notification notification = NotificationDelivery.createInformationNotificationBuilder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(2)
                .setContentIntent(NotificationDelivery.createContentIntent(context))
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build();

        try{
            notificationManager.notify(notificationId, notification);
        } catch (SecurityException exc) {
            logger.logWarning(
                    "[ScreenTimeNotificator] Unable to post notification: %s",
                    exc.getMessage());
        }
    }

    @Override
    public void onNotification(String message, Bundle data) {

        // Nothing is shown or cleared unless both state checks pass.
        if (!deviceState.isStatusActive()) {
            return;
        }

        if (!deviceState.isUserMode()) {
            return;
        }

        logger.logDebug("[ScreenTimeNotificator] got notification %s", message);

        if (BroadcastActions.foregroundAppScheduleExpiresSoon.equals(message)) {
            final String application = data.getString(BroadcastActions.foregroundAppScheduleExpiresSoonExtra);
            // A null or empty application value yields no warning; 5 minutes is tested before 1
            // and at most one warning is posted.
            if (!TextUtils.isEmpty(application)) {
                String label = prefs.getAppLabel(application);
                long seconds = timeSource.getRemainingTime(application);

                if (isWithin(seconds, 5)) {
                    postPerAppWarning(label, 5);
                    return;
                }
                if (isWithin(seconds, 1)) {
                    postPerAppWarning(label, 1);
                    return;
                }
            }
        } else {
            Result<TimeTablePolicyModel> result = policyProvider.get();

            int secondsRemaining;
            if(result.isSuccess()) {
                long closestTime = result.getValue().getClosestProhibitedTime();
                // The millisecond gap to the closest prohibited time becomes seconds; a
                // non-positive closest time means no timetable limit, stored as 86400, a full day.
                secondsRemaining = closestTime > 0
                    ? (int) (closestTime - System.currentTimeMillis()) / 1000
                    : 24 * 60 * 60; // 24h with no time restrictions
            }
            else{
                // Timetable can't be retrieved
                secondsRemaining = 24 * 60 * 60; // 24h with no time restrictions
            }

            int bannerId;
            // The smaller limit wins: timetable 290 s against 1000 s outstanding keeps 290 and the
            // first title; no timetable (86400) with 70 s outstanding uses 70 and the second.
            if(secondsRemaining < settings.getOutstandingTimeInSeconds()){
                bannerId = 2131821846;
            }
            else{
                secondsRemaining = settings.getOutstandingTimeInSeconds();
                bannerId = 2131820991;
            }

            // 320 admits the 5-minute window up to 319 s, while 70 s matches only the 1-minute
            // check (|70-60| = 10); zero, negative or larger values fall to the else branch.
            if (secondsRemaining != 24 * 60 * 60 && secondsRemaining <= 320 && secondsRemaining > 0) {

                // Time expires soon
                warnIfNear(bannerId, secondsRemaining, 1);
                // The two windows, 41–79 s and 281–319 s, never overlap, so at most one warning
                // fires.
                warnIfNear(bannerId, secondsRemaining, 5);
            }
            else{
                // We do not have time expiration so make sure that expiration messages are
                // hidden
                notificationManager.cancel(10020);
                notificationManager.cancel(10021);
            }
        }
    }
}
