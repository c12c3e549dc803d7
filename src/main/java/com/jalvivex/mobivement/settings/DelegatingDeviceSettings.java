/*
 * Wraps another EditableSettingsStorage and forwards every call declared here to it unchanged. The
 * same delegate is handed to the DelegatingSettingsStorage superclass together with the
 * broadcaster, whitelabel manager and logger, and is also kept in a field of its own so the
 * overrides can reach it. Of the methods declared here, only setDeviceSettings does more than
 * forward: after the delegate stores the model, it sends BroadcastActions.deviceSettingsChanged
 * through the inherited broadcaster. No call order is needed beyond construction.
 */
package com.jalvivex.mobivement.settings;

import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.core.model.GroupSettingsModel;

import java.util.Date;

import app.core2.AppLogger;
import notifications.NotificationService;
import app.settings.DelegatingSettingsStorage;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import com.google.common.base.Preconditions;
import app.core.BroadcastActions;

/**
 * This class overrides EditableSettingsStorage methods and broadcasts proper event messages.
 */
public class DelegatingDeviceSettings extends DelegatingSettingsStorage implements EditableSettingsStorage {

    /**
     * Holds the same object that was passed to super as the delegate; every override below reads
     * or writes through it.
     */
    private final EditableSettingsStorage applicationSettings;

    public DelegatingDeviceSettings(NotificationService broadcaster, EditableSettingsStorage delegate, WhitelabelManager whitelabelManager, AppLogger logger) {
        super(broadcaster, delegate, whitelabelManager, logger);
        // Java requires super(...) to run first, so this check comes only after the superclass has
        // received the delegate. Once it passes, the field below is never null.
        Preconditions.checkNotNull(delegate, "applicationSettings parameter can't be null.");

        applicationSettings = delegate;
    }

    @Override
    public boolean isCustomFlagSet() {
        return applicationSettings.isCustomFlagSet();
    }

    @Override
    public boolean isExtraFlagSet() {
        return applicationSettings.isExtraFlagSet();
    }

    @Override
    public void setDeviceSettings(DeviceSettingsModel settings) {
        applicationSettings.setDeviceSettings(settings);
        // Sends the notification only after the delegate call has returned, so a listener that
        // reads settings in response sees the stored model. If the delegate throws, no
        // notification goes out.
        getBroadcaster().sendNotification(BroadcastActions.deviceSettingsChanged);
    }

    @Override
    public void setShowLocationDialog(boolean value) {
        // Forwarded without any notification. The same holds for every setter here except
        // setDeviceSettings.
        applicationSettings.setShowLocationDialog(value);
    }

    @Override
    public void setLastRunFailed(Boolean value) {
        applicationSettings.setLastRunFailed(value);
    }

    @Override
    public void setGroupSettings(GroupSettingsModel settings) {
        // Unlike setDeviceSettings, storing group settings sends no broadcast, so listeners of
        // deviceSettingsChanged do not hear about it.
        applicationSettings.setGroupSettings(settings);
    }

    @Override
    public void setInstalledAppsChanged(Boolean value) {
        applicationSettings.setInstalledAppsChanged(value);
    }

    @Override
    public void setGroupCreatedTime(long value) {
        applicationSettings.setGroupCreatedTime(value);
    }

    @Override
    public boolean isOptionalFeatureEnabled() {
        return applicationSettings.isOptionalFeatureEnabled();
    }

    @Override
    public int getStaticInfoHashCode() {
        return applicationSettings.getStaticInfoHashCode();
    }

    @Override
    public Boolean getLastRunFailed() {
        return applicationSettings.getLastRunFailed();
    }

    @Override
    public Long getLastCallLogsReadTime() {
        return applicationSettings.getLastCallLogsReadTime();
    }

    @Override
    public long getPreciseTrackingTimeout() {
        return applicationSettings.getPreciseTrackingTimeout();
    }

    @Override
    public long getPreciseTrackingFrequency() {
        return applicationSettings.getPreciseTrackingFrequency();
    }

    @Override
    public Boolean getInstalledAppsChanged() {
        return applicationSettings.getInstalledAppsChanged();
    }

    @Override
    public boolean isInEmergency() {
        return applicationSettings.isInEmergency();
    }

    @Override
    public void setCheckInPeriod(final int value) {
        applicationSettings.setCheckInPeriod(value);
    }

    @Override
    public void setNamedFlag(final String key, final boolean value) {
        // Paired with isNamedSet, which reads the flag back through the same delegate with the
        // same key.
        applicationSettings.setNamedFlag(key, value);
    }

    @Override
    public void setLastSmsLogsReadTime(final Long value) {
        applicationSettings.setLastSmsLogsReadTime(value);
    }

    @Override
    public void setDataReportingPeriod(final int value) {
        applicationSettings.setDataReportingPeriod(value);
    }

    @Override
    public long getGroupCreatedTime() {
        return applicationSettings.getGroupCreatedTime();
    }

    @Override
    public Long getLastSmsLogsReadTime() {
        return applicationSettings.getLastSmsLogsReadTime();
    }

    @Override
    public void setTimeBlockedUntil(final long value) {
        // Together with getTimeBlockedUntil, this forwards the raw timestamp. Any expiry logic,
        // such as resetting an expired block, is left to the delegate's isExtraFlagSet.
        applicationSettings.setTimeBlockedUntil(value);
    }

    @Override
    public Date getLastCheckInTime() {
        return applicationSettings.getLastCheckInTime();
    }

    @Override
    public long getTimeBlockedUntil() {
        return applicationSettings.getTimeBlockedUntil();
    }

    @Override
    public Date getLastDataReportingTime() {
        return applicationSettings.getLastDataReportingTime();
    }

    @Override
    public void setLastCheckInTime(final Date value) {
        applicationSettings.setLastCheckInTime(value);
    }

    @Override
    public void setOutOfGeofence(final boolean value) {
        applicationSettings.setOutOfGeofence(value);
    }

    @Override
    public boolean isNamedSet(final String key) {
        return applicationSettings.isNamedSet(key);
    }

    @Override
    public boolean isEmergencyFeatureEnabled() {
        return applicationSettings.isEmergencyFeatureEnabled();
    }

    @Override
    public void setTimeAllowedUntil(final long value) {
        // The allowed-until timestamp is only stored here. isTimeAllowed asks the delegate to
        // compare it against the clock.
        applicationSettings.setTimeAllowedUntil(value);
    }

    @Override
    public boolean isOutOfGeofence() {
        return applicationSettings.isOutOfGeofence();
    }

    @Override
    public boolean isTimeAllowed() {
        return applicationSettings.isTimeAllowed();
    }

    @Override
    public void setStaticInfoHashCode(final int value) {
        applicationSettings.setStaticInfoHashCode(value);
    }

    @Override
    public void setLastCallLogsReadTime(final Long value) {
        applicationSettings.setLastCallLogsReadTime(value);
    }

    @Override
    public int getCheckInPeriod() {
        return applicationSettings.getCheckInPeriod();
    }

    @Override
    public void setLastDataReportingTime(final Date value) {
        applicationSettings.setLastDataReportingTime(value);
    }
}
