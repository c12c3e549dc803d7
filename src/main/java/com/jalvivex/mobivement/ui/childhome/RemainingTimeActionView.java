/*
 * A bold text view with a tinted leading icon that shows how much of the daily limit remains, as
 * reported by DayLimitRestrictionManager. It reads the remaining seconds again on attach, on
 * window focus changes and on window visibility changes. A full day hides the view, zero shows a
 * fixed message, and any other value shows a formatted duration. Tapping it shows a long toast
 * with the time left.
 */
package com.jalvivex.mobivement.ui.childhome;

import com.jalvivex.mobivement.ui.reports.ui.DurationFormatter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;

import javax.inject.Inject;

import app.core2.AppLogger;

import app.dayLimit.DayLimitRestrictionManager;

public class RemainingTimeActionView extends AppCompatTextView {

    @Inject
    AppLogger logger;
    @Inject
    DayLimitRestrictionManager dayLimitRestrictionManager;

    public RemainingTimeActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemainingTimeActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Injection must come first, because the window callbacks below call updateVisibility,
        // which reads dayLimitRestrictionManager and logger.
        MobivementApplication.getInstance().getComponent().inject(this);

        setGravity(Gravity.CENTER_VERTICAL);
        setTypeface(getTypeface(), Typeface.BOLD);

        int horizontalPaddingPx = getContext().getResources().getDimensionPixelSize(2131165307);
        setPaddingRelative(horizontalPaddingPx, 0, horizontalPaddingPx, 0);

        // The same color is used for the text and the icon tint, so both match.
        int iconColor = ContextCompat.getColor(getContext(), 2131100808);
        setTextColor(iconColor);

        Drawable drawable = ContextCompat.getDrawable(getContext(), 2131231143);
        int iconSizePx = getContext().getResources().getDimensionPixelSize(2131166359);
        // setCompoundDrawablesRelative draws with the bounds the drawable already has, so they are
        // set here to a square of iconSizePx.
        drawable.setBounds(0, 0, iconSizePx, iconSizePx);
        drawable.setTint(iconColor);
        setCompoundDrawablesRelative(drawable, null, null, null);

        // Clicking does nothing until updateVisibility attaches a listener in its visible branch.
        setClickable(true);

    }

    private void showLimitToast() {
        // Reads the value again at click time, so the toast can show a newer figure than the
        // label.
        int remainingSeconds = dayLimitRestrictionManager.getOutstandingTimeInSeconds();
        String timeMessage = String.format(getContext().getString(2131821949), DurationFormatter.format(getContext(), remainingSeconds));
        ToastUtils.makeToast(getContext(), timeMessage, Toast.LENGTH_LONG).show();
    }

    private void onRemainingTimeClicked(View view) {
        showLimitToast();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateVisibility();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        updateVisibility();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateVisibility();
    }

    /**
     * Public so callers can force a refresh outside the window callbacks. The hidden case also
     * makes the icons fully transparent, and the visible case restores full alpha (255).
     */
    public void updateVisibility() {
        final int remainingSeconds = dayLimitRestrictionManager.getOutstandingTimeInSeconds();
        // A whole day (86400 seconds) left: the timer is hidden
        if (remainingSeconds == 86400) {
            setVisibility(GONE);
            for(Drawable cd: getCompoundDrawables()) {
                if (cd != null) {
                    cd.setAlpha(0);
                }
            }
            logger.debug("[RemainingTimeActionView] timer set to be gone");
        } else {
            setVisibility(VISIBLE);
            for(Drawable cd: getCompoundDrawables()) {
                if (cd != null) {
                    cd.setAlpha(255);
                }
            }
            // Example: 0 seconds gives the fixed string resource, and 3600 seconds gives whatever
            // DurationFormatter produces for an hour.
            String text = remainingSeconds == 0 ?
                    getContext().getString(2131821946) :
                    DurationFormatter.format(getContext(), remainingSeconds);
            setText(text);
            // Set again on every visible update, and each call replaces the previous listener.
            setOnClickListener(this::onRemainingTimeClicked);
            logger.debug("[RemainingTimeActionView] timer set to be visible");
        }
    }
}
