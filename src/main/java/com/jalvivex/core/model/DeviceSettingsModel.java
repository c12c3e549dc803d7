/*
 * Adds per-device settings to SettingsModel for Gson. The no-argument constructor sets every
 * option to off or 0. Only the two block options have setters; the rest are final and keep their
 * defaults unless Gson fills them in from JSON.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class DeviceSettingsModel extends SettingsModel {

    @SerializedName("TextAndDrive")
    private final boolean textAndDrive;

    @SerializedName("AllowTextAndDrive")
    private final long allowTextAndDrive;

    @SerializedName("DailyReport")
    private final boolean dailyReport;

    @SerializedName("MajorAlarms")
    private final boolean majorAlarms;

    /**
     * This field and blockRecentApps are not final, so the setters can change them after the
     * object is built.
     */
    @SerializedName("BlockPowerSavingSettings")
    private boolean blockPowerSavingSettings;

    @SerializedName("BlockRecentApps")
    private boolean blockRecentApps;

    /**
     * With these defaults, a new object reports false for every option and 0 for
     * allowTextAndDrive.
     */
    public DeviceSettingsModel() {
        super();

        this.textAndDrive = false;
        this.allowTextAndDrive = 0;
        this.dailyReport = false;
        this.majorAlarms = false;
        this.blockPowerSavingSettings = false;
        this.blockRecentApps = false;
    }

    public long getAllowTextAndDrive() {
        return allowTextAndDrive;
    }


    public boolean isBlockPowerSavingSettings() {
        return blockPowerSavingSettings;
    }

    public boolean isBlockRecentApps() {
        return blockRecentApps;
    }

    public boolean isDailyReport() {
        return dailyReport;
    }


    public boolean isMajorAlarms() {
        return majorAlarms;
    }


    public boolean isTextAndDrive() {
        return textAndDrive;
    }

    public void setBlockPowerSavingSettings(boolean blockPowerSavingSettings) {
        this.blockPowerSavingSettings = blockPowerSavingSettings;
    }

    public void setBlockRecentApps(boolean blockRecentApps) {
        this.blockRecentApps = blockRecentApps;
    }
}
