/*
 * Collapses the expanded notification area during a blocked period, only on Android versions below
 * S. In day-limit mode, the day-limit manager decides whether the area is blocked. Otherwise the
 * extra flag or the current timetable policy decides. The area is closed by a CLOSE_SYSTEM_DIALOGS
 * broadcast run 500 ms later on the main looper, and a new expansion replaces any close still
 * pending.
 */
package app.control2;

import app.result.Result;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.dayLimit.DayLimitRestrictionManager;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.TimeTablePolicyModel;

import notifications.NotificationListener;

public class NotificationAccessListener implements NotificationListener   {
    private final Context context;
    private final AppLogger logger;
    private final EditableSettingsStorage settings;
    private final DayLimitRestrictionManager eventReporter;
    private final TimeTablePolicyProvider policyProvider;
    /**
     * Bound to the main looper, so the close runnable runs on the main thread whichever thread
     * delivers the notification.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most one close is outstanding at a time. The runnable clears this field itself after it
     * fires.
     */
    private Runnable pendingClose = null;

    public NotificationAccessListener(Context context,
                                      AppLogger logger,
                                      EditableSettingsStorage settings,
                                      DayLimitRestrictionManager eventReporter,
                                      TimeTablePolicyProvider policyProvider){
        this.context = context;
        this.logger = logger;
        this.settings = settings;
        this.eventReporter = eventReporter;
        this.policyProvider = policyProvider;
    }


    private boolean isNotificationAreaBlocked(){
        final Result<TimeTablePolicyModel> policyModelResult = policyProvider.get();

        // Outside day-limit mode, either the extra flag or a present timetable policy reporting
        // isNowBlocked() blocks the area. In day-limit mode, only the day-limit manager's
        // isAllowed() counts.
        if (!settings.isDayLimitModeEnabled()) {
            return settings.isExtraFlagSet() ||
                    (policyModelResult.isPresent() && policyModelResult.get().isNowBlocked());
        } else {
            return !eventReporter.isAllowed();
        }
    }

    @Override
    public void onNotification(String category, Bundle params) {
        // close the expanded notification area while it is not allowed
        if (BroadcastActions.notificationAreaExpanded.equals(category) &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (isNotificationAreaBlocked()) {
                logger.logVerbose("[NotificationAccessListener] accessing notification area not allowed,request system to close");
                // Two expansions 200 ms apart remove the first runnable, and a single close fires
                // 500 ms after the second expansion.
                if (null != pendingClose) {
                    handler.removeCallbacks(pendingClose);
                }

                pendingClose = () -> {
                    Intent closeWindows = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                    context.sendBroadcast(closeWindows);
                    logger.logVerbose("[NotificationAccessListener] notification area requested to be closed");
                    pendingClose = null;
                };

                handler.postDelayed(pendingClose, 500);
            }
        }
    }
}
