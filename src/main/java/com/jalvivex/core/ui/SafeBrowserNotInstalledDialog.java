/*
 * Dialog telling the user a browser package is missing, with a don't-show-again checkbox, a cancel
 * button and an install button that opens the store page for the given package. Cancel, install,
 * back and outside touches all close it through dismiss, so the dismiss listener reports the
 * checkbox state to the callback on each dismissal. On show, the window gets a transparent
 * background and a width capped by a dimension resource.
 */
package com.jalvivex.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import app.core2.AppLogger;
import com.jalvivex.mobivement.R;
import app.util.IntentUtils;

public class SafeBrowserNotInstalledDialog extends AlertDialog {

    @FunctionalInterface
    public interface DismissCallback {
        /**
         * Receives whether the checkbox was ticked when the dialog closed.
         */
        void onResult(boolean dontShowAgain);
    }

    public SafeBrowserNotInstalledDialog(Context context, AppLogger logger, String spinPackageName, DismissCallback callback) {
        super(context, R.style.safe_browser_dialog_theme);

        View contentView = LayoutInflater.from(context).inflate(R.layout.safe_browser_dialog, null);
        CheckBox dontShowAgainCheckbox = contentView.findViewById(R.id.dont_show_again_checkbox);
        Button cancelButton = contentView.findViewById(R.id.cancel_button);
        Button installButton = contentView.findViewById(R.id.install_button);

        // Zero spacing lets the custom layout reach the dialog's edges.
        setView(contentView, 0, 0, 0, 0);

        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onResult(dontShowAgainCheckbox.isChecked());
            }
        });

        installButton.setOnClickListener(v -> {
            // The dialog is dismissed before launching, so the callback runs even if the store
            // cannot be opened.
            dismiss();
            Intent intent = IntentUtils.createPlayStoreIntent(spinPackageName, context.getPackageManager());
            try {
                context.startActivity(intent);
            } catch (RuntimeException ex) {
                logger.logError("[SafeBrowserNotInstalledDialog] can't open Google Play", ex);
            }
        });

        cancelButton.setOnClickListener(v -> dismiss());

        setOnShowListener(dialog -> applyWindowSize(context));

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void applyWindowSize(Context context) {
        Window window = getWindow();
        if (window == null) return;

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.dialog_horizontal_margin);

        int desiredWidth = context.getResources().getDimensionPixelSize(R.dimen.dialog_max_width);

        // E.g. a 1080 px screen, 24 px margins and a 960 px maximum give min(960, 1032) = 960; a
        // 720 px screen gives min(960, 672) = 672.
        int width = Math.min(desiredWidth, screenWidth - (2 * horizontalPadding));

        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
