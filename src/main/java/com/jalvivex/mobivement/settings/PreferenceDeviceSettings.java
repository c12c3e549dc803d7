/*
 * Persists device state in Android SharedPreferences. Most values live in named files opened
 * through the context: "device_status", "static_info", "group_settings", "call_logs", "sms_logs",
 * "permissions" and "visited_urls". The injected preferences object holds the precise tracking
 * strings and the last check-in and data reporting times. Each setter writes one key and calls
 * commit, which writes synchronously. Each getter returns a fixed default when the key is absent.
 * A few answers are derived at read time: the blocked and allowed checks compare stored timestamps
 * with the current clock, and the emergency check depends on the device mode. clearAll wipes five
 * of the named files after the superclass clear.
 */
package com.jalvivex.mobivement.settings;

import app.device.policy.TelephonyInfo;
import app.settings.BaseSettingsStorage;
import app.settings.DeviceMode;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import app.core2.AppLogger;
import com.google.common.base.Preconditions;
import device.DeviceInfo;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.core.model.GroupSettingsModel;

import java.util.Date;

/**
 * Class contains methods for accessing values in persistent storage.
 */
public class PreferenceDeviceSettings extends BaseSettingsStorage implements EditableSettingsStorage {

    /**
     * Kept as strings because the tracking values are read with getString and parsed with
     * Long.parseLong. The default therefore has to be a parsable string, not a number.
     */
    private static final String DEFAULT_TRACKING_FREQUENCY = String.valueOf(60000);
    private static final String DEFAULT_SHORT_PERIOD = String.valueOf(600000);
    private static final String DEFAULT_TRACKING_TIMEOUT = String.valueOf(1200000L);

    private final Context context;

    /**
     * This is the injected preferences object, separate from the named files opened through
     * context. It holds the precise tracking values and the last check-in and data reporting
     * times, and it is also passed to the superclass.
     */
    private final SharedPreferences preferences;

    private final AppLogger logger;

    public PreferenceDeviceSettings(final Context context, final SharedPreferences preferences, final AppLogger logger, final WiFiManager wifiHelper, final DeviceInfo deviceInfo, final TelephonyInfo telephonyInfo, final WhitelabelManager whitelabelManager) {
        super(context, logger, preferences, wifiHelper, deviceInfo, telephonyInfo, whitelabelManager);
        // Runs after the super call because Java requires super first. Every named-file accessor
        // below depends on context.
        Preconditions.checkNotNull(context, "context parameter can't be null.");
        this.context = context;
        this.preferences = preferences;
        this.logger = logger;

        // Make sure the key exists, ending up with false
        if (!preferences.contains("emergency_gesture")) {
            // Writes true and then false, with a separate synchronous commit for each, so the key
            // ends up stored as false. This only happens when the key is absent, so an existing
            // value is never overwritten.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("emergency_gesture", true);
            editor.commit();
            editor.putBoolean("emergency_gesture", false);
            editor.commit();
        }
    }

    @Override
    public boolean isCustomFlagSet() {
        // Reads the key that setShowLocationDialog writes. It defaults to true, so the answer is
        // true both before the first write and after clearAll wipes "device_status".
        return context.getSharedPreferences("device_status", 0).getBoolean("show_location_dialog", true);
    }

    @Override
    public boolean isExtraFlagSet() {
        // The block ends at a wall-clock timestamp. For example, with a stored 1000 and a current
        // time of 500 the method logs and returns true. With a current time of 2000 it writes 0
        // back and returns false, so later calls return false without reading the clock. A stored
        // 0 or negative value returns false at once.
        final long time = getTimeBlockedUntil();
        if (time > 0) {
            if (time > new Date().getTime()) {
                logger.logDebug("Device is blocked until %s", time);
                return true;
            } else {
                setTimeBlockedUntil(0);
            }
        }

        return false;
    }

    @Override
    public void setDeviceSettings(DeviceSettingsModel settings) {
        // Copies each flag from the model into storage. settings must not be null. The check-in
        // period is applied only when it is positive, so 0 keeps the previous value, which is
        // 900000 if none was ever stored.
        this.setPreventUninstallation(settings.isPreventUninstallation());
        this.setRunInForeground(settings.isRunInForeground());
        if (settings.getCheckInPeriod() > 0) this.setCheckInPeriod(settings.getCheckInPeriod());
        this.setAutomaticDateTime(settings.isAutomaticDateTime());
        this.setMajorAlarms(settings.isMajorAlarms());
        this.setBlockPowerSettings(settings.isBlockPowerSavingSettings());
    }

    @Override
    public boolean shouldPrefixManufacturer() {
        // Compares the mode reported by the base class; isEmergencyFeatureEnabled relies on this
        // answer.
        return getDeviceMode() == DeviceMode.MOBIVEMENT;
    }

    /**
     * Sets whether the Location settings dialog may be shown.
     *
     * @param value
     */
    @Override
    public void setShowLocationDialog(final boolean value) {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putBoolean("show_location_dialog", value);
        // Consider use of commit vs apply
        editor.commit();
    }

    @Override
    public void setLastRunFailed(Boolean value) {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor editor = storage.edit();
        // putBoolean takes a primitive, so value is unboxed and must not be null. The same holds
        // for the other Boolean and Long setters in this class.
        editor.putBoolean("last_run_failed", value);
        // Consider use of commit vs apply
        editor.commit();
    }

    /**
     * Not part of the interface. It returns 0 when the key was never set, which makes
     * isTimeAllowed false.
     */
    public long getTimeAllowedUntil() {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        return storage.getLong("time_allowed_until", 0);
    }

    @Override
    public void setGroupSettings(GroupSettingsModel settings) {
        // Group settings contribute only the check-in period, and only when it is positive, the
        // same rule setDeviceSettings uses.
        if (settings.getCheckInPeriod() > 0) {
            this.setCheckInPeriod(settings.getCheckInPeriod());
        }
    }

    @Override
    public void setInstalledAppsChanged(Boolean value) {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putBoolean("installed_apps_changed", value);
        // Consider use of commit vs apply
        editor.commit();
    }

    @Override
    public void setGroupCreatedTime(long value) {
        // Stored in "static_info" rather than "device_status"; clearAll wipes both files.
        SharedPreferences storage = context.getSharedPreferences("static_info", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putLong("date_group_created", value);
        editor.commit();
    }

    @Override
    public boolean isOptionalFeatureEnabled() {
        // A fixed answer that reads no storage.
        return false;
    }

    @Override
    public int getStaticInfoHashCode() {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        return storage.getInt("static_info_hash_code", 0);
    }

    @Override
    public Boolean getLastRunFailed() {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        // Defaults to false when no run result has been stored.
        return storage.getBoolean("last_run_failed", false);
    }

    @Override
    public Long getLastCallLogsReadTime() {
        SharedPreferences storage = context.getSharedPreferences("call_logs", 0);
        // Returns 0 when nothing has been stored, for example after clearAll wipes "call_logs".
        return storage.getLong("last_call_logs_read_time", 0L);
    }

    @Override
    public long getPreciseTrackingTimeout() {
        // The stored value is a string, so a non-numeric entry makes parseLong throw
        // NumberFormatException. When the key is missing, the default string is used.
        return Long.parseLong(preferences.getString("precise_tracking_timeout",
                DEFAULT_TRACKING_TIMEOUT));
    }

    /**
     * Clears the call log, visited URL, group settings, static info and device status storages.
     */
    @Override
    public void clearAll() {
        // The superclass clear runs first, and then each named file below is emptied and
        // committed. The "sms_logs" and "permissions" files are not touched by the code in this
        // method.
        super.clearAll();

        SharedPreferences callStorage = context.getSharedPreferences("call_logs", 0);

        SharedPreferences.Editor callEditor = callStorage.edit();
        callEditor.clear();
        callEditor.commit();

        SharedPreferences urlStorage = context.getSharedPreferences("visited_urls", 0);

        SharedPreferences.Editor urlEditor = urlStorage.edit();
        urlEditor.clear();
        urlEditor.commit();

        SharedPreferences groupSettingsStorage = context.getSharedPreferences("group_settings", 0);

        SharedPreferences.Editor groupSettingsEditor = groupSettingsStorage.edit();
        groupSettingsEditor.clear();
        groupSettingsEditor.commit();

        SharedPreferences staticInfoStorage = context.getSharedPreferences("static_info", 0);

        SharedPreferences.Editor staticInfoEditor = staticInfoStorage.edit();
        staticInfoEditor.clear();
        staticInfoEditor.commit();

        SharedPreferences deviceStatusStorage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor deviceStatusEditor = deviceStatusStorage.edit();
        deviceStatusEditor.clear();
        deviceStatusEditor.commit();

    }

    @Override
    public long getPreciseTrackingFrequency() {
        return Long.parseLong(preferences.getString("precise_tracking_frequency",
                DEFAULT_TRACKING_FREQUENCY));
    }

    @Override
    public Boolean getInstalledAppsChanged() {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        // Defaults to true, so installed apps count as changed until something stores false,
        // including right after clearAll.
        return storage.getBoolean("installed_apps_changed", true);
    }

    @Override
    public boolean isInEmergency() {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        return storage.getBoolean("is_in_emergency", false);
    }

    @Override
    public void setCheckInPeriod(final int value) {
        // Written to "group_settings", the file getCheckInPeriod reads and clearAll wipes.
        SharedPreferences storage = context.getSharedPreferences("group_settings", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putInt("checkin_period", value);
        editor.commit();
    }

    @Override
    public void setNamedFlag(final String key, final boolean value) {
        SharedPreferences storage = context.getSharedPreferences("permissions", 0);

        SharedPreferences.Editor editor = storage.edit();
        // The key is prefixed, so "CAMERA" is stored as "denied_permission_CAMERA". isNamedSet
        // builds the same name and defaults to false.
        editor.putBoolean("denied_permission_" + key, value);
        editor.commit();
    }

    @Override
    public void setLastSmsLogsReadTime(final Long value) {
        SharedPreferences storage = context.getSharedPreferences("sms_logs", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putLong("last_sms_logs_read_time", value);
        editor.commit();
    }

    @Override
    public void setDataReportingPeriod(final int value) {
        SharedPreferences storage = context.getSharedPreferences("group_settings", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putInt("data_reporting_period", value);
        editor.commit();
    }

    @Override
    public long getGroupCreatedTime() {
        final SharedPreferences staticStorage = context.getSharedPreferences("static_info", 0);
        return staticStorage.getLong("date_group_created", 0L);
    }

    @Override
    public Long getLastSmsLogsReadTime() {
        final SharedPreferences storage = context.getSharedPreferences("sms_logs", 0);
        return storage.getLong("last_sms_logs_read_time", 0L);
    }

    @Override
    public void setTimeBlockedUntil(final long value) {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putLong("time_blocked_until", value);
        // Consider use of commit vs apply
        editor.commit();
    }

    @Override
    public Date getLastCheckInTime() {
        // Returns the epoch date, time 0, when no check-in time has been stored.
        return new Date(preferences.getLong("last_checkin_time", 0));
    }

    @Override
    public long getTimeBlockedUntil() {
        final SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        return storage.getLong("time_blocked_until", 0);
    }

    @Override
    public Date getLastDataReportingTime() {
        return new Date(preferences.getLong("last_data_reporting_time", 0));
    }

    @Override
    public void setLastCheckInTime(final Date value) {
        SharedPreferences.Editor editor = preferences.edit();
        // value must not be null, because getTime is called on it directly.
        editor.putLong("last_checkin_time", value.getTime());
        editor.commit();
    }

    @Override
    public void setOutOfGeofence(final boolean value) {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putBoolean("is_out_of_geofence", value);
        // Consider use of commit vs apply
        editor.commit();
    }

    @Override
    public boolean isNamedSet(final String key) {
        SharedPreferences storage = context.getSharedPreferences("permissions", 0);
        return storage.getBoolean("denied_permission_" + key, false);
    }

    @Override
    public boolean isEmergencyFeatureEnabled() {
        // Outside MOBIVEMENT mode the feature is always reported as enabled. In that mode the
        // stored flag decides, and it defaults to false.
        if (!shouldPrefixManufacturer()) {
            return true;
        }

        SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        return storage.getBoolean("emergency_feature", false);
    }

    @Override
    public void setTimeAllowedUntil(final long value) {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putLong("time_allowed_until", value);

        // Consider use of commit vs apply
        editor.commit();
    }

    @Override
    public boolean isOutOfGeofence() {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);
        return storage.getBoolean("is_out_of_geofence", false);
    }

    @Override
    public boolean isTimeAllowed() {
        // True only while the stored timestamp lies in the future. For example, a stored 2000 with
        // a current time of 1500 gives true. The default of 0 gives false.
        return getTimeAllowedUntil() > new Date().getTime();
    }

    @Override
    public void setStaticInfoHashCode(final int value) {
        SharedPreferences storage = context.getSharedPreferences("device_status", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putInt("static_info_hash_code", value);
        // Consider use of commit vs apply
        editor.commit();
    }

    @Override
    public void setLastCallLogsReadTime(final Long value) {
        SharedPreferences storage = context.getSharedPreferences("call_logs", 0);

        SharedPreferences.Editor editor = storage.edit();
        editor.putLong("last_call_logs_read_time", value);
        editor.commit();
    }

    @Override
    public int getCheckInPeriod() {
        SharedPreferences storage = context.getSharedPreferences("group_settings", 0);
        // The default is 15 * 60 * 1000 = 900000 when no positive period has been stored.
        return storage.getInt("checkin_period", 15 * 60 * 1000);
    }

    @Override
    public void setLastDataReportingTime(final Date value) {
        SharedPreferences.Editor editor = preferences.edit();
        // value must not be null. The time is stored as a long in the injected preferences and
        // read back by getLastDataReportingTime.
        editor.putLong("last_data_reporting_time", value.getTime());
        editor.commit();
    }
}
