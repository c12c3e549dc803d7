package com.jalvivex.core.ui.areablocked;

import res.StringResources;

import android.widget.Button;

/**
 * A holder for static helpers. It has no state and is never instantiated here.
 */
abstract class ButtonStates {
    /**
     * Restores the resting state of a button: default label and enabled. Used at view
     * init and inside the re-enable runnable posted by {@link #disableTemporarily(Button)}.
     */
    static void setDefaultState(Button button) {
        button.setText(StringResources.close);
        button.setEnabled(true);
    }

    /**
     * Disables the button and swaps its label, then restores the default state after
     * 4 seconds, unless the button is no longer attached to a window.
     */
    static void disableTemporarily(final Button button) {
        button.setEnabled(false);
        button.setText(StringResources.action_pending);
        // The attach check skips a button that has been torn down, for example after a
        // re-inflation. Each click posts its own restore.
        button.postDelayed(() -> { if (button.isAttachedToWindow()) setDefaultState(button); },
                4000L);
    }
}
