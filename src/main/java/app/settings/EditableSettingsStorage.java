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

    void setLocalFlag(boolean val);

    void setOverrideFlag(Boolean val);

    void setGroupSettings(GroupSettingsModel val);

    void setOverrideOption(Boolean val);

    void setBaseTimestamp(long val);

    boolean isPendingFlagSet();

    int getStoredCount();

    Boolean getOverrideState();

    Long getOptionalTimestamp();

    long getStartTimestamp();

    @Override
    void clearAll();

    long getEndTimestamp();

    Boolean getOverrideOption();

    boolean isOptionalFlagSet();

    void setStoredCount(int val);

    void setNamedFlag(String name, boolean val);

    void setOptionalTimestamp(Long val);

    void setLimitCount(int val);

    long getLastTimestamp();

    Long getOptionalDuration();

    void setCheckTimestamp(long val);

    Date getStartDate();

    long getNextTimestamp();

    Date getEndDate();

    void setStartDate(Date val);

    void setExtendedFlag(boolean val);

    boolean isNamedSet(String name);

    boolean isAuxiliaryFlagSet();

    void setSyncTimestamp(long val);

    boolean isPrimaryFlagSet();

    boolean isSecondaryFlagSet();

    void setThresholdCount(int val);

    void setOptionalDuration(Long val);

    int getLimitCount();

    void setEndDate(Date val);
}
