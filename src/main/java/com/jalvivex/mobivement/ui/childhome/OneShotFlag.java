package com.jalvivex.mobivement.ui.childhome;

/**
 * Remembers a pending request until it is cleared.
 * <p>
 * {@link #arm} sets the flag when its condition is true. {@link #consume}
 * returns true while the flag is set and {@code showing} is false; once it is
 * called with {@code showing=true}, the flag is cleared and false is returned.
 */
final class OneShotFlag {

    /**
     * Set only by arm(true) and cleared only by consume(true).
     */
    private boolean pending;

    /**
     * arm(false) never clears a pending request.
     */
    void arm(boolean condition) {
        if (condition) {
            pending = true;
        }
    }

    boolean consume(boolean showing) {
        if (!pending) {
            return false;
        }
        if (showing) {
            pending = false; // Already showing, nothing left to request.
            return false;
        }
        // The flag stays set, so repeated calls keep returning true until the request is shown.
        return true;
    }
}
