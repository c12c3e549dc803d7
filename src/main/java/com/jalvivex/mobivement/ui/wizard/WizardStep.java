package com.jalvivex.mobivement.ui.wizard;

/**
 * A step of the enrollment wizard that moves on or back by itself, so the host can hand the
 * system back key to it.
 */
public interface WizardStep {

    void goNext();

    void goBack();
}
