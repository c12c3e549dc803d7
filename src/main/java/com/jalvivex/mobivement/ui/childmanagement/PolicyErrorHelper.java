/*
 * Recognises policy-disabled failures and builds the dialog that explains them.
 * isPolicyDisabledError walks the cause chain and accepts two cases. The first is a
 * RequestException wrapping a bare Throwable that has no message and no cause. The second is any
 * message that names a policy or feature together with a disabled phrase. DevicePolicyActivity
 * uses both methods.
 */
package com.jalvivex.mobivement.ui.childmanagement;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import rest.RequestException;

public abstract class PolicyErrorHelper {

    public static boolean isPolicyDisabledError(Throwable throwable) {
        Throwable current = throwable;
        // Every link of the cause chain is checked, starting with the throwable itself; a null
        // input returns false.
        while (current != null) {
            if (current instanceof RequestException) {
                Throwable cause = current.getCause();
                // The class must match exactly, so a subclass of Throwable as the cause does not
                // count.
                if (cause != null && cause.getClass() == Throwable.class
                        && cause.getCause() == null
                        && (cause.getMessage() == null || cause.getMessage().isEmpty())) {
                    return true;
                }
            }
            String message = current.getMessage();
            if (message != null) {
                // For example, "Feature not enabled here" contains "feature" and "not enabled" and
                // matches. "Policy update failed" has no disabled phrase and does not match.
                String lower = message.toLowerCase();
                if ((lower.contains("policy") || lower.contains("feature"))
                        && (lower.contains("disabled") || lower.contains("not enabled")
                                || lower.contains("not available") || lower.contains("not active"))) {
                    return true;
                }
            }
            current = current.getCause();
        }
        return false;
    }

    @NonNull
    public static AlertDialog createPolicyErrorDialog(@NonNull Activity activity, int featureNameResId) {
        final String featureName = activity.getString(featureNameResId);
        // The feature name is inserted into the string resource, and the result is then parsed as
        // HTML.
        final String message = activity.getString(R.string.deviceFeatureIsNotAvailable, featureName);
        final AlertDialog dialog = DialogUtils.showSimpleDialog(
                activity,
                R.drawable.outline_cloud_off_24,
                R.string.limitPermission,
                androidx.core.text.HtmlCompat.fromHtml(message, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY),
                0,
                R.string.dialog_btn_ok,
                null,
                null
        );
        final TextView messageView = dialog.findViewById(R.id.message);
        if (messageView != null) {
            // Makes links in the HTML message clickable; the view lookup can return null, so it is
            // guarded.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return dialog;
    }
}
