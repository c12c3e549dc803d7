/*
 * Extends SettingsStorage with writable device and group settings, report timing, geofence,
 * emergency and time-limit state. It only declares methods. Most setters pair with a getter for
 * the same value. Several values use the boxed Boolean or Long types or Date, which can carry
 * null, unlike the primitives.
 */
package app.settings;

import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.core.model.GroupSettingsModel;

import java.util.Date;

/**
 * Contains settings for current device.
 */
public interface EditableSettingsStorage extends SettingsStorage {
    boolean isCustomFlagSet();

    boolean isExtraFlagSet();

    void setDeviceSettings(DeviceSettingsModel val);

    void setShowLocationDialog(boolean value);

    /**
     * Takes a boxed Boolean, so null can be passed here and returned by getLastRunFailed.
     */
    void setLastRunFailed(Boolean value);

    void setGroupSettings(GroupSettingsModel val);

    void setInstalledAppsChanged(Boolean value);

    void setGroupCreatedTime(long value);

    boolean isOptionalFeatureEnabled();

    int getStaticInfoHashCode();

    Boolean getLastRunFailed();

    Long getLastCallLogsReadTime();

    long getPreciseTrackingTimeout();

    /**
     * Redeclared from SettingsStorage with the same signature.
     */
    @Override
    void clearAll();

    long getPreciseTrackingFrequency();

    Boolean getInstalledAppsChanged();

    boolean isInEmergency();

    void setCheckInPeriod(int value);

    /**
     * Flags here are keyed by a caller-chosen string rather than having one method each.
     */
    void setNamedFlag(String name, boolean val);

    void setLastSmsLogsReadTime(Long value);

    void setDataReportingPeriod(int value);

    long getGroupCreatedTime();

    Long getLastSmsLogsReadTime();

    void setTimeBlockedUntil(long value);

    /**
     * Check-in and data-reporting times are Date values, while the time-limit methods use long
     * values.
     */
    Date getLastCheckInTime();

    long getTimeBlockedUntil();

    Date getLastDataReportingTime();

    void setLastCheckInTime(Date value);

    void setOutOfGeofence(boolean value);

    boolean isNamedSet(String name);

    boolean isEmergencyFeatureEnabled();

    void setTimeAllowedUntil(long value);

    boolean isOutOfGeofence();

    boolean isTimeAllowed();

    void setStaticInfoHashCode(int value);

    void setLastCallLogsReadTime(Long value);

    int getCheckInPeriod();

    void setLastDataReportingTime(Date value);
}
