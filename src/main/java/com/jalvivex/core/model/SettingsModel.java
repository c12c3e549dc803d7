package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Settings every device policy carries: uninstall prevention, running in the foreground, the
 * automatic date and time, and the check-in period. All are off, and the period 0, by default.
 */
public class SettingsModel {

    @SerializedName("PreventUninstallation")
    private final boolean preventUninstallation;

    @SerializedName("RunInForeground")
    private final boolean runInForeground;

    @SerializedName("AutomaticDateTime")
    private final boolean automaticDateTime;

    /**
     * In milliseconds; zero or less means the stored period stays.
     */
    @SerializedName("CheckInPeriod")
    private final int checkInPeriod;

    public SettingsModel() {
        this.preventUninstallation = false;
        this.runInForeground = false;
        this.automaticDateTime = false;
        this.checkInPeriod = 0;
    }

    public boolean isPreventUninstallation() {
        return preventUninstallation;
    }

    public boolean isRunInForeground() {
        return runInForeground;
    }

    public boolean isAutomaticDateTime() {
        return automaticDateTime;
    }

    public int getCheckInPeriod() {
        return checkInPeriod;
    }
}
