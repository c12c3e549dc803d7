/*
 * Wraps a Material Snackbar in a chainable builder: make creates it on the anchor view, each
 * setter passes its value straight to the snackbar and returns the wrapper, and show first lifts
 * the snackbar by the bottom system-bar or cutout inset and then displays it.
 */
package com.jalvivex.core.ui;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

public final class CustomSnackbar {
    private final View anchorView;
    private final Snackbar snackbar;

    private CustomSnackbar(View anchorView, CharSequence text, int duration) {
        this.anchorView = anchorView;
        this.snackbar = Snackbar.make(anchorView, text, duration);
    }

    // Moves the snackbar above the bottom window insets
    private void adjustForInsets() {
        // Any failure while reading insets or layout params is swallowed, which leaves the
        // snackbar unadjusted but still shown.
        try {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(anchorView);
            int bottomInset = 0;

            if(insets != null) {
                // The combined type gives the larger bottom of the two, e.g. a 48 px navigation
                // bar and no cutout yield 48; a detached anchor has null insets and keeps 0.
                bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()).bottom;
            }

            View snackbarView = snackbar.getView();
            ViewGroup.LayoutParams lp = snackbarView.getLayoutParams();

            if(lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
                // The inset is added to the current margin, so each call to show adds it once
                // more.
                layoutParams.bottomMargin += bottomInset;
                snackbarView.setLayoutParams(layoutParams);
            } else {
                snackbarView.setPadding(snackbarView.getPaddingLeft(), snackbarView.getPaddingTop(), snackbarView.getPaddingRight(), snackbarView.getPaddingBottom() + bottomInset);
            }
        } catch (Throwable ignored) { }
    }

    public static CustomSnackbar make(View view, CharSequence message, int duration) {
        return new CustomSnackbar(view, message, duration);
    }

    public CustomSnackbar setAction(int textId, View.OnClickListener listener) {
        snackbar.setAction(textId, listener);
        return this;
    }

    public CustomSnackbar setActionTextColor(int color) {
        snackbar.setActionTextColor(color);
        return this;
    }

    public CustomSnackbar setDuration(int duration) {
        snackbar.setDuration(duration);
        return this;
    }

    public void show() {
        adjustForInsets();
        snackbar.show();
    }
}
