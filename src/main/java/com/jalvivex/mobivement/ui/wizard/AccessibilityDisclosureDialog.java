package com.jalvivex.mobivement.ui.wizard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import app.accessibility.AccessibilityMonitor;

/**
 * Non-cancelable disclosure shown before prompting to enable the accessibility service. The fixed
 * tag keeps it to a single instance per FragmentManager.
 */
public class AccessibilityDisclosureDialog extends DialogFragment {

    /**
     * Returns without showing when a dialog with this tag already exists, so repeated calls do not
     * stack dialogs.
     */
    public static void showIfNeeded(FragmentManager fragmentManager, String permissionToastMessage) {
        if (fragmentManager.isStateSaved() ||
                fragmentManager.findFragmentByTag("AccessibilityDisclosureDialog") != null) return;

        AccessibilityDisclosureDialog dialog = new AccessibilityDisclosureDialog();
        Bundle args = new Bundle();
        // Passed through arguments so the message survives recreation of the dialog fragment.
        args.putString("permission_toast_message", permissionToastMessage);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, "AccessibilityDisclosureDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String permissionToastMessage = requireArguments()
                .getString("permission_toast_message", "");
        AccessibilityMonitor accessibilityManager =
                MobivementApplication.getMobivementContext().getAccessibilityManager();

        // Only the enable button carries a callback, which forwards the toast message to
        // promptEnable. The deny button passes none.
        return DialogUtils.showDialogWithResId(
                requireActivity(),
                R.drawable.ic_baseline_security_24,
                R.string.accessibility_disclosure_title,
                getString(R.string.accessibility_disclosure_message),
                R.string.accessibility_disclosure_enable,
                R.string.accessibility_disclosure_deny,
                () -> accessibilityManager.promptEnable(requireActivity(), permissionToastMessage),
                null,
                null,
                false
        );
    }

}
