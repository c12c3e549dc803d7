package com.jalvivex.mobivement.ui.config;

/**
 * The enrollment wizard's choice whether the app may be uninstalled without the parent.
 */
public class PreventUninstallSettings {
    private boolean enabled;

    public PreventUninstallSettings(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
