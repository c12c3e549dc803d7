/*
 * Waits for the final state of one sendCommand WorkManager job and turns it into a single call on
 * the caller's ResultCallback. ReliableCommandService creates it on the main thread and attaches
 * it with observeForever. It detaches itself on the first finished state, so each instance reports
 * at most once.
 */
package app.command;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

class WorkObserver implements Observer<WorkInfo> {
    final ReliableCommandService owner;
    final LiveData<WorkInfo> liveData;
    final Handler handler;
    final ResultCallback callback;

    WorkObserver(ReliableCommandService owner, LiveData<WorkInfo> liveData, Handler handler, ResultCallback callback) {
        this.owner = owner;
        this.liveData = liveData;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onChanged(WorkInfo workInfo) {
        // Null and unfinished states (enqueued, running, blocked) are ignored and keep the
        // observer attached; isFinished is true for SUCCEEDED, FAILED and CANCELLED.
        if (workInfo != null && workInfo.getState().isFinished()) {
            // Detached from the live data it observes; each lookup by id returns a new one.
            this.liveData.removeObserver(this);
            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                this.owner.logger.logVerbose("[ReliableCommandService] sendCommand succeeded via Worker.");
                this.handler.post(() -> {
                    this.callback.onSuccess(null);
                });
            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                this.owner.logger.logInfo("[ReliableCommandService] sendCommand failed after retries.");
                this.handler.post(() -> {
                    this.callback.onFailure("Failed to send command after retries.");
                });
            } else {
                this.owner.logger.logInfo("[ReliableCommandService] sendCommand was cancelled.");
                this.handler.post(() -> {
                    this.callback.onFailure("sendCommand was cancelled.");
                });
            }
        }

    }
}
