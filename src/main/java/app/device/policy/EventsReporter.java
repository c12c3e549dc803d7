/*
 * Reacts to app notifications by asking the EventLogger to upload stored events, with at most one
 * immediate upload per minute. Any category other than a network-state change qualifies, as does a
 * network-state change whose NETWORK_STATE_EXTRAS flag is true. Within a minute of the last
 * upload, the request goes to WorkManager instead, as a single delayed job that needs a network
 * connection. A main-thread observer records when that job succeeds.
 */
package app.device.policy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.core2.AppLogger;
import app.network.NetworkActions;
import notifications.NotificationListener;

import com.jalvivex.core.workers.ReportEventsWorker;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class EventsReporter implements NotificationListener {

    private final EventLogger eventsManager;
    private final Context context;
    final AppLogger logger;
    /**
     * Starts at 0, so the first qualifying notification always uploads immediately; it is updated
     * after a direct upload or when the deferred job succeeds.
     */
    long lastReportTime = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public EventsReporter(AppLogger logger, EventLogger eventsManager, Context context) {
        this.logger = logger;
        this.eventsManager = eventsManager;
        this.context = context;
    }

    private String uniqueName(String suffix) {
        // The same string serves as both the unique work name and the tag, so every scheduled
        // report shares one WorkManager slot.
        return EventsReporter.class.getCanonicalName() + ":" + suffix;
    }

    private void scheduleWorkReport() {

        Data inputData = new Data.Builder().build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(ReportEventsWorker.class)
                .setInitialDelay(10000, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10, TimeUnit.SECONDS)
                .setInputData(inputData)
                .addTag(uniqueName("reportEvents")).build();
        // REPLACE keeps only the newest job, so a burst of notifications inside the minute
        // restarts the 10-second delay each time.
        WorkManager.getInstance(context).enqueueUniqueWork(uniqueName("reportEvents"), ExistingWorkPolicy.REPLACE, work);

        LiveData<WorkInfo> workInfoLiveData = WorkManager.getInstance(context).getWorkInfoByIdLiveData(work.getId());
        // LiveData's observeForever must be called on the main thread, hence the post to a
        // main-looper handler. The observer removes itself once the job reaches a finished state.
        handler.post(() -> workInfoLiveData.observeForever(new Observer() {

            @Override
            public void onChanged(Object changed) {
                onWorkChanged((WorkInfo) changed);
            }

            public void onWorkChanged(WorkInfo workInfo) {
                if (workInfo != null && workInfo.getState().isFinished()) {
                    workInfoLiveData.removeObserver(this);

                    if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                        logger.logDebug("[EventsReporter][WorkManager] reportEvents succeeded.");
                        lastReportTime = new Date().getTime();
                    } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                        logger.logInfo("[EventsReporter][WorkManager] reportEvents failed after retries.");
                    } else {
                        logger.logWarning("[EventsReporter][WorkManager] reportEvents was cancelled.");
                    }
                }
            }
        }));
    }

    @Override
    public void onNotification(String category, Bundle extras) {
        if (!category.equals(NetworkActions.ACTION_NETWORK_STATE_CHANGED) || extras.getBoolean("NETWORK_STATE_EXTRAS", false)) {
            long now = new Date().getTime();
            // Example: a last upload at 100000 ms and now at 130000 ms differ by 30000, so the
            // upload is deferred; at 170000 ms the gap is 70000 and it uploads at once. Math.abs
            // also makes a clock set backwards upload immediately, instead of deferring until the
            // clock catches up.
            if (Math.abs(now - lastReportTime) > 60 * 1000) { // report instantly
                try {
                    eventsManager.clearEvents();
                    logger.logDebug("[EventsReporter][onNotification] reported");
                    lastReportTime = now;
                } catch (Exception e) {
                    // A failure leaves lastReportTime unchanged, so the next notification retries
                    // immediately.
                    logger.logInfo("[EventsReporter][onNotification] Failed to report events.", e);
                }

            } else {
                scheduleWorkReport();
                logger.logDebug("[EventsReporter][onNotification] reported with a delay");
            }
        }
    }

}
