/*
 * Stores device events locally and uploads them through the DeviceSink in batches of up to 100,
 * deleting a batch only after the server acknowledges it under the same device token. clearEvents
 * starts a report run on the executor. reportEvents fetches a batch and sends it, and both the
 * ReportCallback and every early exit end in finishReporting, which either queues the next run or
 * stops. The lock-guarded flags reportScheduled and reportPending keep at most one run queued or
 * in flight, and fold requests that arrive meanwhile into a single follow-up run.
 */
package app.device.policy;

import android.content.Context;

import app.command.DeviceSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.settings.SettingsStorage;
import storage.EventLogStore;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.EventModel;
import com.jalvivex.core.model.EventsModel;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

public class EventsManager implements EventLogger {

    private final DeviceSink apiClient;
    private final AppLogger logger;
    private final SettingsStorage deviceState;
    private final EventLogStore eventStorage;
    private final Executor executor;
    private final Context context;
    private final Object lock = new Object();
    /**
     * True from the moment a run is handed to the executor until a run finishes without scheduling
     * another; while it is set, clearEvents only marks reportPending.
     */
    private boolean reportScheduled;
    /**
     * Records that a report was requested during a run, so finishReporting schedules one more run
     * even when the current one sent nothing or failed.
     */
    private boolean reportPending;

    public EventsManager(Context context, DeviceSink apiClient, AppLogger logger, SettingsStorage deviceState, EventLogStore eventStorage, Executor executor) {
        this.context = context;
        this.apiClient = apiClient;
        this.logger = logger;
        this.deviceState = deviceState;
        this.eventStorage = eventStorage;
        this.executor = executor;
    }

    private void scheduleReport() {
        try {
            executor.execute(this::reportEvents);
        } catch (RuntimeException exception) {
            // Both flags are cleared when the executor rejects the task; otherwise reportScheduled
            // would stay true and every later clearEvents call would be swallowed.
            synchronized (lock) {
                reportScheduled = false;
                reportPending = false;
            }
            throw exception;
        }
    }

    private void finishReporting(boolean acknowledged) {
        synchronized (lock) {
            // Example: 250 stored events upload as three acknowledged batches of 100, 100 and 50,
            // each scheduling the next run; the fourth run finds storage empty and finishes with
            // false, clearing reportScheduled.
            boolean reportAgain = acknowledged || reportPending;
            reportScheduled = reportAgain;
            reportPending = false;
            if (!reportAgain) {
                return;
            }
        }
        // Scheduling happens outside the lock; a rejection has already reset the flags in
        // scheduleReport and is only logged, because this runs on executor or callback threads.
        try {
            scheduleReport();
        } catch (RuntimeException exception) {
            logger.logWarning(
                    "[EventsManager] report_schedule_failed reason=%s",
                    exception.getClass().getSimpleName());
        }
    }

    private boolean isCurrentToken(String token) {
        return token.equals(deviceState.getDeviceState().getDeviceToken());
    }

    private void reportEvents() {
        try {
            DeviceStateModel state = deviceState.getDeviceState();
            if (!state.hasDeviceToken()) {
                finishReporting(false);
                return;
            }
            List<EventModel> events = eventStorage.fetchEventsToSend(100);
            if (events.isEmpty()) {
                finishReporting(false);
                return;
            }
            String deviceToken = state.getDeviceToken();
            // isCurrentToken re-reads settings, so a token replaced after state was read makes the
            // run stop and leaves the batch in storage for a later run.
            if (!isCurrentToken(deviceToken)) {
                finishReporting(false);
                return;
            }
            logger.logDebug("[EventsManager] reporting events=%d", events.size());
            apiClient.sendEvents(
                    new EventsModel(deviceToken, events),
                    new ReportCallback(deviceToken, events));
        } catch (RuntimeException exception) {
            logger.logWarning(
                    "[EventsManager] report_submission_failed reason=%s",
                    exception.getClass().getSimpleName());
            finishReporting(false);
        } catch (Error error) {
            finishReporting(false);
            throw error;
        }
    }


    @Override
    public boolean isEnabled() {
        // True while any event is still stored, that is, not yet acknowledged and deleted by a
        // report run.
        return !eventStorage.isEmpty();
    }

    @Override
    public void showNotification(int id, String extra) {
        recordEvent(id, extra, new Date());
    }

    @Override
    public EventModel getLastEvent() {
        if (!deviceState.getDeviceState().hasDeviceToken()) {
            return null;
        }
        return eventStorage.getLatestEvent();
    }

    @Override
    public void cancelNotification(int id, String extra) {
        // Records the event, subject to the user-mode check in recordEvent, and then asks for an
        // upload.
        showNotification(id, extra);
        clearEvents();
    }

    @Override
    public void saveEvent(EventModel event, int newId) {
        if (!eventStorage.updateEventType(event, newId)) {
            logger.logWarning("[EventsManager] Could not update event from Remove to Update");
        }
    }

    @Override
    public void clearEvents() {
        if (!deviceState.getDeviceState().hasDeviceToken()) {
            return;
        }
        synchronized (lock) {
            if (reportScheduled) {
                reportPending = true;
                return;
            }
            reportScheduled = true;
        }
        scheduleReport();
    }

    public void recordEvent(int type, String description, Date time) {
        // Event types 2001 and 2002 are recorded even while protection is disabled
        if ((!deviceState.isUserMode()) && (type != 2002) && (type != 2001)) {
            logger.logDebug("[EventsManager] Protection is disabled. Skipping event of type %s", type);
            return;
        }
        // Recording alone never triggers an upload; the event stays stored until a later
        // clearEvents run sends it.
        EventModel event = new EventModel(type, time, description);
        eventStorage.addEvent(event);
    }

    private class ReportCallback implements ResultCallback<Void, String> {

        private final String token;
        private final List<EventModel> events;

        public ReportCallback(String token, List<EventModel> events) {
            this.token = token;
            this.events = events;
        }

        @Override
        public void onError(Throwable error) {
            logger.logInfo("[EventsManager] Couldn't report collected events: %s", error.getMessage());
            finishReporting(false);
        }

        @Override
        public void handleError(String error) {
            logger.logInfo("[EventsManager] error: %s", error);
            finishReporting(false);
        }

        @Override
        public void onSuccess(Void result) {
            boolean reportAgain = false;
            try {
                // The batch is deleted only if the token is unchanged since sending; otherwise the
                // events stay stored and reporting stops unless another report is pending.
                if (isCurrentToken(token)) {
                    eventStorage.deleteEvents(events);
                    reportAgain = true;
                }
            } catch (RuntimeException exception) {
                logger.logWarning(
                        "[EventsManager] report_acknowledge_failed reason=%s",
                        exception.getClass().getSimpleName());
            } finally {
                // Runs even when deletion throws, so the flags are always released; a failed
                // deletion passes false and leaves the batch to be sent again.
                finishReporting(reportAgain);
            }
        }
    }
}
