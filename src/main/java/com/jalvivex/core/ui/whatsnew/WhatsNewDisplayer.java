package com.jalvivex.core.ui.whatsnew;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.whatsnew.WhatsNewScreen;

import com.jalvivex.core.R;

/**
 * Shows the pending "what's new" item of a WhatsNewScreen once: the item is taken off the screen
 * before the dialog opens, so it is not shown again.
 */
public final class WhatsNewDisplayer {

    private WhatsNewDisplayer() {
    }

    public static void show(Activity activity, WhatsNewScreen screen) {
        if (screen == null || !screen.hasNextItem() || activity.isFinishing()) {
            return;
        }
        screen.setCurrentItem(null);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.whats_new_title)
                .setMessage(R.string.whats_new_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
