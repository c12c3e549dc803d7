/*
 * Asks the user to enable accessibility access. A FragmentActivity gets the disclosure dialog from
 * the wizard package, which decides for itself whether to appear. Any other activity gets a simple
 * rationale dialog whose settings button calls the monitor's promptEnable. The status string is
 * passed through unchanged on both paths.
 */
package com.jalvivex.mobivement.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.accessibility.AccessibilityMonitor;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.wizard.AccessibilityDisclosureDialog;

public abstract class WizardOrDialogHelper {
    public static void showWizardOrDialog(Activity activity, AccessibilityMonitor monitor, String status) {
        // The disclosure dialog needs a support fragment manager, which only a FragmentActivity
        // provides.
        if (activity instanceof FragmentActivity) {
            AccessibilityDisclosureDialog.showIfNeeded(((FragmentActivity) activity).getSupportFragmentManager(), status);
        } else {
            // Fallback for a plain Activity. The settings button calls promptEnable with the same
            // activity and status, and the cancel button has no action.
            DialogUtils.showDialog(
                    activity,
                    R.drawable.ic_dashboard_manage,
                    R.string.accessibility_access_rationale_title,
                    activity.getString(R.string.accessibility_access_rationale_text),
                    R.string.label_settings,
                    R.string.accessibility_access_rationale_cancel,
                    () -> monitor.promptEnable(activity, status),
                    null,
                    null,
                    false);
        }
    }
}
