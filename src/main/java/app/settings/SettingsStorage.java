/*
 * Declares the settings every storage implementation offers: plain flags and values, the device
 * state model and the status checks derived from it, the device id and mode, and password
 * checking. BaseSettingsStorage keeps them in SharedPreferences; DelegatingSettingsStorage
 * forwards them and broadcasts changes.
 */
package app.settings;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.FamilyProfileModel;

/**
 * Contains settings for current device.
 */

public interface SettingsStorage {
    /**
     * Returns current OEM license state for app
     */
    int getOemLicenseState();

    void setDeviceTitle(String val);

    void setFirephoenixDialogShown(boolean val);

    boolean isStatusActive();

    /**
     * Returns current device state
     */
    DeviceStateModel getDeviceState();

    void setGroupName(String val);

    /**
     * Decides whether the device id begins with the manufacturer name or with "Android-".
     * BaseSettingsStorage calls it while still in its constructor.
     */
    boolean shouldPrefixManufacturer();

    void setPreventUninstallation(boolean val);

    boolean isPreventUninstallation();

    void setFamilyProfile(FamilyProfileModel val);

    long getDateNextRateMe();

    /**
     * Returns the count after incrementing, so the first call returns 1.
     */
    int incrementTimeOutCount();

    String getGroupName();

    void setDateNextRateMe(long val);

    boolean isFullySetUp();

    void setGcmSent(boolean val);

    boolean isUserMode();

    /**
     * Clears all settings for current device
     */
    void clearAll();

    boolean isAccessibilityEnabled();

    void setDeviceState(DeviceStateModel val);

    long getSwitchModeTime();

    void setUseAccessibility(boolean val);

    String getDeviceName2();

    void setOemLicenseState(int val);

    boolean isGcmSent();

    int getStatusId2();

    /**
     * Returns current device id
     */
    String getDeviceId();

    boolean isBlockPowerSettings();

    void setRunInForeground(boolean val);

    boolean isDeviceAdmin();

    void setFirephoenixDialogShowAgain(boolean val);

    /**
     * Stores the mode together with the given time, which getSwitchModeTime later returns.
     */
    void setUserMode(boolean val, long d);

    boolean isDriving();

    boolean isFirephoenixDialogShowAgain();

    /**
     * Returns current application mode
     */
    DeviceMode getDeviceMode();

    void setFullySetUp(boolean val);

    void setForceFirebaseSignIn(boolean val);

    boolean isSupported();

    boolean isAutomaticDateTime();

    void setDeviceAdmin(boolean val);

    /**
     * True only when the candidate, hashed with the stored salt, equals the stored hash.
     */
    boolean checkPassword(String val);

    String getGcmRegId();

    void setGcmRegId(String val);

    /**
     * True when the server reports this device as a child's device (status 1).
     */
    boolean isChildMode();

    /**
     * True when the device state holds a daily limit policy, so the daily limits decide blocking.
     */
    boolean isDayLimitModeEnabled();

    boolean isApprovedCallsMode();

    boolean isAgentPolicyEnabled();

    boolean isPaymentSetupEnabled();

    boolean isEmergencyGestureEnabled();
}
