/*
 * Result callback for a support-message submission, bound to the SupportActivity that sent it.
 * Error, failure and success all log, then move to the UI thread. There they close the activity's
 * progress dialog (id 1) and show a toast. Success also sends the user to the home screen. The
 * activity is used for logging, UI-thread posting and the support contact, and the context is used
 * for the toasts.
 */
package com.jalvivex.mobivement.ui;

import app.command.ResultCallback;

import android.content.Context;
import android.widget.Toast;

import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.R;

/**
 * Both references are kept for the whole lifetime of the request, so the activity outlives the
 * network call.
 */
class SendCallback implements ResultCallback<Void, String> {
    final SupportActivity activity;
    final Context context;

    SendCallback(SupportActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        // Thrown errors are logged with their stack; the toast names the support contact supplied
        // by the activity's whitelabel manager.
        activity.logger.logError("An error occurred when sending support message: ", e);
        activity.runOnUiThread(() -> {
            try {
                // Id 1 is the sending dialog that SupportActivity creates. If that dialog was
                // never shown, dismissDialog throws IllegalArgumentException, which is logged here
                // so that the toast still appears.
                activity.dismissDialog(1);
            } catch (IllegalArgumentException ex) {
                activity.logger.logError("Bad error occurred when trying to dismiss progress dialog.", ex);
            }
            ToastUtils.makeToast(context, context.getString(R.string.attempt_error, activity.whitelabelManager.getSupportContact()), Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onFailure(String message) {
        // A failure carries only a message, so it is logged at info level and the user sees the
        // same error toast as for onError.
        logAndShowError(message);
    }

    public void logAndShowError(String message) {
        activity.logger.logInfo("An error occurred when sending support message: %s", message);
        activity.runOnUiThread(() -> {
            try {
                activity.dismissDialog(1);
            } catch (IllegalArgumentException ex) {
                activity.logger.logError("Bad error occurred when trying to dismiss progress dialog.", ex);
            }
            ToastUtils.makeToast(context, context.getString(R.string.attempt_error, activity.whitelabelManager.getSupportContact()), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Runs as the success path through onSuccess. The result is Void and is not read.
     */
    public void handleSent(Void aVoid) {
        activity.logger.logDebug("Successfully sent support message");
        activity.runOnUiThread(() -> {
            try {
                activity.dismissDialog(1);
            } catch (IllegalArgumentException ex) {
                activity.logger.logError("Bad error occurred when trying to dismiss progress dialog.", ex);
            }
            ToastUtils.makeToastFromResource(context, R.string.message_sent, Toast.LENGTH_LONG).show();
        });
        // This runs on the caller's thread right away, without waiting for the posted dismissal
        // and toast.
        BaseApplication.getInstance().startHomeScreen(activity);
    }

    @Override
    public void onSuccess(Void result) {
        handleSent(result);
    }
}
