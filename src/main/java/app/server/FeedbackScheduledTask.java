/*
 * Runs when a command's feedback timer from ServerCommandFeedbackManager fires. It posts a toast
 * with the notifier's text through the owner's handler, then cancels the schedule under the same
 * id scheduleFeedback built, so the repeating schedule stops after this firing.
 */
package app.server;

import app.schedule.ScheduleListener;

import com.jalvivex.core.ui.ToastUtils;

class FeedbackScheduledTask implements ScheduleListener {
    final ServerCommandFeedbackManager owner;
    final long token;

    FeedbackScheduledTask(ServerCommandFeedbackManager owner, long token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void onSchedule() {
        this.owner.handler.post(() -> {
            ToastUtils.makeToast(this.owner.context, this.owner.notifier.getText(), 1).show();
        });
        this.owner.scheduler.cancel("ServerCommandFeedbackManager" + this.token);
    }

    @Override
    public void onRemove() {
    }
}
