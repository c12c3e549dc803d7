package com.jalvivex.core.android;

/**
 * Built by CoreModule.provideFocusTracker with no dependencies.
 */
public class FocusTracker {

    public FocusTracker() {
    }
}
