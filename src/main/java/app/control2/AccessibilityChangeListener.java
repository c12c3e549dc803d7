/*
 * Reacts to accessibility-service state changes broadcast on the notification bus while the
 * settings report an active status. A first observation that finds the service enabled only
 * schedules a recovery check. Any other change reports an event, unless it is the initial
 * observation, and then picks an activity: the child home screen when enabled, the
 * permission-missing screen when disabled. The activity is launched only if the device token,
 * active-status and device-admin checks pass, plus full setup for an initial observation. Every
 * decision and launch outcome is written to the monitor's evidence log.
 */
package app.control2;

import app.accessibility.AccessibilityMonitor;
import app.agent.NotificationActions;
import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import app.settings.SettingsStorage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivex.core.ui.AccessibilityPermissionMissingActivity;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;

import notifications.NotificationService;

import notifications.NotificationListener;

public class AccessibilityChangeListener implements NotificationListener {
    private final Context context;
    private final AppLogger logger;
    private final EventLogger eventReporter;
    private final SettingsStorage settings;
    private final AccessibilityMonitor recoveryTracker;
    private final NotificationService permissionNotifier;

    public AccessibilityChangeListener(Context context,
                                       AppLogger logger,
                                       EventLogger eventReporter,
                                       SettingsStorage settings,
                                       AccessibilityMonitor recoveryTracker,
                                       NotificationService permissionNotifier) {
        this.context = context;
        this.logger = logger;
        this.eventReporter = eventReporter;
        this.settings = settings;
        this.recoveryTracker = recoveryTracker;
        this.permissionNotifier = permissionNotifier;
    }

    @Override
    public synchronized void onNotification(String category, Bundle params) {
        // Both the category and the active status must match; anything else is ignored. A bundle
        // without the "Extra" key is also ignored, so a missing value is never read as false.
        if (BroadcastActions.accStateChanged.equals(category) && settings.isStatusActive()) {
            if (params == null || !params.containsKey("Extra")) {
                return;
            }
            boolean enabled = params.getBoolean("Extra", false);
            // Marks the first reading of the service state. It defaults to false when absent,
            // which treats the notification as a real change.
            boolean initialObservation = params.getBoolean("AccessibilityInitialObservation", false);

            logger.logDebug("[AccessibilityChangeListener] onNotification, enabled: " + enabled);
            recoveryTracker.readState("AccessibilityChangeListener");

            // A first observation that finds the service already enabled needs no launch or event.
            // It only schedules the recovery check.
            if (initialObservation && enabled) {
                recoveryTracker.scheduleCheck();
                return;
            }

            // 1521 is reported for enabled and 1520 for disabled. Initial observations skip
            // reporting, so a first reading that finds the service off does not raise an event.
            int evtType = enabled ? 1521 : 1520;

            if (!initialObservation) {
                eventReporter.showNotification(evtType, null);
            }

            final Intent intent;
            if (enabled) {
                recoveryTracker.scheduleCheck();
                intent = ChildHomeActivity.createMainIntent(context);
            } else {
                // On disable, the report-events action is posted and the permission-missing screen
                // is prepared with a message from a string resource.
                permissionNotifier.post(NotificationActions.ACTION_REPORT_EVENTS);
                intent = AccessibilityPermissionMissingActivity.createIntent(
                    context,
                    context.getString(2131820581));
            }

            String skipReason = "NONE";
            boolean shouldReact = true;
            // The first failing check sets skipReason, in this order. For example, an enabled
            // change with a token, active status and device admin, but incomplete setup, still
            // reacts unless it is an initial observation, because SETUP_INCOMPLETE only applies
            // then.
            if (!settings.getDeviceState().hasDeviceToken()) {
                skipReason = "NO_DEVICE_TOKEN";
                shouldReact = false;
            } else if (!settings.isStatusActive()) {
                skipReason = "NOT_CHILD";
                shouldReact = false;
            } else if (!settings.isDeviceAdmin()) {
                skipReason = "NOT_DEVICE_ADMIN";
                shouldReact = false;
            } else if (initialObservation && !settings.isFullySetUp()) {
                skipReason = "SETUP_INCOMPLETE";
                shouldReact = false;
            }
            recoveryTracker.logEvidence("recovery=eligibility, enabled=" + enabled
                + ", initial=" + initialObservation + ", shouldReact=" + shouldReact
                + ", skipReason=" + skipReason, true);

            if (shouldReact) {
                try {
                    // NEW_TASK is needed to start an activity from a non-Activity context.
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of stacking a
                    // new one. NO_HISTORY keeps the screen off the back stack once the user leaves
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    context.startActivity(intent);
                    recoveryTracker.logEvidence("recovery=launch_requested, enabled=" + enabled, true);
                } catch (Exception ex) {
                    recoveryTracker.logEvidence("recovery=launch_failed, exception=" + ex.getClass().getSimpleName(), true);
                    logger.logError("Cannot run activity", ex);
                }
            }
        }
    }
}
