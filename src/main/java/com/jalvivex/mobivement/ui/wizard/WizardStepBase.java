package com.jalvivex.mobivement.ui.wizard;

/**
 * Empty abstract base that declares no members.
 */
public abstract class WizardStepBase {
}
