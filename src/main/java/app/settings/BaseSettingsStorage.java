/*
 * Stores device, family and group settings in Android SharedPreferences and works out a device
 * identifier once, at construction. Many values live in the injected preferences. Many methods
 * instead open their own named files through the context: "user", "group_settings",
 * "viral_settings", "family_profile", "config", "c2dm" and a Firebase sign-in file. A key is
 * therefore found only by the methods that use the same file. The device state is JSON kept in the
 * "user" file through DeviceStateModel, and several getters derive flags from it. Subclasses
 * supply shouldPrefixManufacturer, which the constructor already calls.
 */
package app.settings;

import app.device.policy.TelephonyInfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.FamilyProfileModel;

import device.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

import com.google.common.base.Preconditions;
import app.core2.AppLogger;
import app.util.StringUtils;

/**
 * Implements base logic for SettingsStorage.
 */
public abstract class BaseSettingsStorage implements SettingsStorage {
    /**
     * Serials that resolveDeviceId treats as absent. The match is exact and case-sensitive, unlike
     * the case-insensitive Build.UNKNOWN check beside it.
     */
    private final static List INVALID_DEVICE_IDS = Arrays.asList("MSM7627A", "0123456789ABCDEF", "000000000000000",
            "12345678900", "Default0string");

    private final Context context;
    private final AppLogger logger;
    private final SharedPreferences preferences;
    private final WiFiManager wifiHelper;
    private final DeviceInfo deviceInfo;
    private final TelephonyInfo telephonyInfo;
    /**
     * Computed once in the constructor and never refreshed. Each new instance computes it again,
     * so when the random UUID fallback is reached, two instances get different ids.
     */
    private final String deviceId;
    private final DeviceMode deviceMode;

    public BaseSettingsStorage(
            Context context,
            AppLogger logger,
            SharedPreferences preferences,
            WiFiManager wifiHelper,
            DeviceInfo deviceInfo,
            TelephonyInfo telephonyInfo,
            WhitelabelManager whitelabelManager) {
        this.context = context;
        this.logger = logger;
        this.preferences = preferences;
        this.wifiHelper = wifiHelper;
        this.deviceInfo = deviceInfo;
        this.telephonyInfo = telephonyInfo;
        // The mode is set first: resolveDeviceId asks shouldPrefixManufacturer, which reads it
        this.deviceMode = whitelabelManager.getDeviceMode();
        // This calls the subclass's shouldPrefixManufacturer before the subclass constructor body
        // has run. An override can rely only on state assigned here, such as deviceMode, and not
        // on its own fields.
        this.deviceId = resolveDeviceId();
    }

    @Override
    public int getOemLicenseState() {
        // Returns 0 when no state has been stored yet.
        return preferences.getInt("oem_license_state", 0);
    }

    @Override
    public void setDeviceTitle(String value) {
        // Setters on the injected preferences mostly use commit, which writes synchronously before
        // returning. The few that use apply return before the write reaches disk.
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putString("device_title", value);
        preferenceEditor.commit();
    }

    @Override
    public void setFirephoenixDialogShown(boolean value) {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putBoolean("is_firephoenix_dialog_shown", value);
        preferenceEditor.commit();
    }

    @Override
    public boolean isStatusActive() {
        DeviceStateModel deviceState = getDeviceState();
        // The null check means a missing state reads as inactive. Status id 1 is the only active
        // value, the same test isChildMode makes through getStatusId2.
        return deviceState != null && deviceState.getStatus().getStatusId() == 1;
    }

    @Override
    public DeviceStateModel getDeviceState() {
        // Reads the "user" file rather than the injected preferences; setDeviceState writes this
        // same file and clearAll empties it.
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        try {
            // A stored value that fails JSON parsing is logged and mapped to
            // DeviceStateModel.UNKNOWN, so callers get a model rather than an exception.
            return DeviceStateModel.fromSharedPrefernces(preferences);
        } catch (JSONException e) {
            logger.logError("Shared Preferences exception", e);
            return DeviceStateModel.UNKNOWN;
        }
    }

    @Override
    public void setGroupName(String value) {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putString("group_name", value);
        preferenceEditor.commit();
    }

    public int getTimeOutCount() {
        // Shares the "viral_settings" file and the "COUNT_TIME_OUT" key with
        // incrementTimeOutCount, and reads 0 until the first increment.
        SharedPreferences preferences = context.getSharedPreferences("viral_settings", Context.MODE_PRIVATE);
        return preferences.getInt("COUNT_TIME_OUT", 0);
    }

    @Override
    public abstract boolean shouldPrefixManufacturer();

    public void setAutomaticDateTime(boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("group_settings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("automatic_date_time", value);
        editor.commit();
    }

    public void setBlockPowerSettings(boolean blockPowerSettings) {
        // Uses apply, unlike the group_settings setters nearby. A read in the same process sees
        // the value at once, but the disk write may still be pending.
        SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putBoolean("block_power_settings", blockPowerSettings);
        editor.apply();
    }

    @Override
    public void setPreventUninstallation(boolean val) {
        SharedPreferences.Editor editor = context.getSharedPreferences("group_settings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("prevent_uninstallation", val);
        editor.commit();
    }

    public void setMajorAlarms(boolean enabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences("group_settings", Context.MODE_PRIVATE).edit();
        editor.putBoolean("major_alarms", enabled);
        editor.commit();
    }

    @Override
    public boolean isPreventUninstallation() {
        SharedPreferences preferences = context.getSharedPreferences("group_settings", Context.MODE_PRIVATE);
        return preferences.getBoolean("prevent_uninstallation", false);
    }

    @Override
    public void setFamilyProfile(FamilyProfileModel family) {
        // Stores only the salt and the hash from the model; checkPassword later reads the same two
        // keys from this file.
        SharedPreferences preferences = context.getSharedPreferences("family_profile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("password_salt", family.getPasswordSalt());
        editor.putString("password_hash", family.getPasswordHash());
        editor.commit();
    }

    @Override
    public long getDateNextRateMe() {
        SharedPreferences preferences = context.getSharedPreferences("group_settings", Context.MODE_PRIVATE);
        long result = preferences.getLong("date_next_rate_me", 0L);
        return result;
    }

    @Override
    public int incrementTimeOutCount() {
        SharedPreferences preferences = context.getSharedPreferences("viral_settings", Context.MODE_PRIVATE);
        // Read-modify-write: with 3 stored, this writes and returns 4. The apply call updates the
        // in-memory value at once, so the next getTimeOutCount already sees 4.
        int count = getTimeOutCount();
        count++;
        preferences.edit().putInt("COUNT_TIME_OUT", count).apply();
        return count;
    }

    @Override
    public String getGroupName() {
        return preferences.getString("group_name", "");
    }

    @Override
    public void setDateNextRateMe(long value) {
        SharedPreferences preferences = context.getSharedPreferences("group_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("date_next_rate_me", value);
        editor.commit();
    }

    @Override
    public boolean isFullySetUp() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_fully_set_up", false);
    }

    @Override
    public void setGcmSent(boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("c2dm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("gcm_sent", value);
        editor.commit();
    }

    @Override
    public boolean isUserMode() {
        // Defaults to true, so a device with no stored mode counts as user mode.
        return preferences.getBoolean("user_mode", true);
    }

    @Override
    public void clearAll() {
        SharedPreferences preferences = context.getSharedPreferences("c2dm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();

        preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();

        preferences = context.getSharedPreferences("family_profile", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    public boolean isAccessibilityEnabled() {
        // Below Lollipop, accessibility is always reported off whatever the stored flag says. From
        // Lollipop on, the stored flag defaults to true.
        if (deviceInfo.getSdkVersion() < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return preferences.getBoolean("use_accessibility", true);
    }

    @Override
    public void setDeviceState(DeviceStateModel deviceState) {
        // Guava throws NullPointerException with this message when the state is null.
        Preconditions.checkNotNull(deviceState,
                "deviceState parameter can't be null.");

        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        try {
            // A JSON failure is logged and swallowed, so the caller is not told that the write
            // failed.
            deviceState.toSharedPreferences(preferences);
        } catch (JSONException e) {
            logger.logError("Shared Preferences exception", e);
        }
    }

    @Override
    public long getSwitchModeTime() {
        return preferences.getLong("SWITCH_MODE_TIME", 0L);
    }

    @Override
    public void setUseAccessibility(boolean val) {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("use_accessibility", val);
        editor.commit();
    }

    @Override
    public String getDeviceName2() {
        // Prefer the device name from the stored state
        String result = getDeviceState().getStatus().getDeviceName();
        if (StringUtils.isEmpty(result)) {
            // Fall back to the stored device title
            result = preferences.getString("device_title", "");
        }
        // When the state holds no name and no title was stored, the result is the empty default
        // from getString.
        return result;
    }

    @Override
    public void setOemLicenseState(int state) {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putInt("oem_license_state", state);
        preferenceEditor.commit();
    }

    @Override
    public boolean isGcmSent() {
        SharedPreferences preferences = context.getSharedPreferences("c2dm", Context.MODE_PRIVATE);
        return preferences.getBoolean("gcm_sent", false);
    }

    @Override
    public int getStatusId2() {
        DeviceStateModel deviceState = getDeviceState();
        // Reads the status from whatever getDeviceState returns, including the UNKNOWN model after
        // a JSON error.
        return deviceState.getStatus().getStatusId();
    }

    @Override
    public String getDeviceId() {
        // Returns the id fixed at construction; no lookup happens here.
        return deviceId;
    }

    @Override
    public boolean isBlockPowerSettings() {
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        return preferences.getBoolean("block_power_settings", false);
    }

    @Override
    public void setRunInForeground(boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("group_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("run_in_foreground", value);
        editor.commit();
    }

    @Override
    public boolean isDeviceAdmin() {
        return preferences.getBoolean("is_device_admin", false);
    }

    @Override
    public void setFirephoenixDialogShowAgain(boolean value) {
        // Written with apply. The matching getter defaults to true until a value has been stored.
        preferences.edit().putBoolean("is_firephoenix_dialog_show_again", value).apply();
    }

    @Override
    public void setUserMode(boolean value, long switchModeTime) {
        // Both keys go in one commit, so the mode and its switch time are stored together.
        // getSwitchModeTime returns 0 until this has run.
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putBoolean("user_mode", value);
        preferenceEditor.putLong("SWITCH_MODE_TIME", switchModeTime);
        preferenceEditor.commit();
    }

    @Override
    public boolean isDriving() {
        return preferences.getBoolean("is_driving", false);
    }

    @Override
    public boolean isFirephoenixDialogShowAgain() {
        return preferences.getBoolean("is_firephoenix_dialog_show_again", true);
    }

    @Override
    public DeviceMode getDeviceMode() {
        return deviceMode;
    }

    @Override
    public void setFullySetUp(boolean value) {
        // Written with apply. isFullySetUp reads the same "config" file and defaults to false.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(
                "is_fully_set_up", value).apply();
    }

    @Override
    public void setForceFirebaseSignIn(boolean val) {
        // The file name and the key are the same string.
        SharedPreferences preferences = context.getSharedPreferences("force_firebase_sign_in_1",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("force_firebase_sign_in_1", val);
        editor.commit();
    }

    @Override
    public boolean isSupported() {
        // Always true in this class; a subclass may override it.
        return true;
    }

    @Override
    public boolean isAutomaticDateTime() {
        return context.getSharedPreferences("group_settings", Context.MODE_PRIVATE).getBoolean("automatic_date_time", false);
    }

    @Override
    public void setDeviceAdmin(boolean value) {
        SharedPreferences.Editor preferenceEditor = preferences.edit();
        preferenceEditor.putBoolean("is_device_admin", value);
        preferenceEditor.commit();
    }

    @Override
    public boolean checkPassword(String candidate) {
        SharedPreferences preferences = context.getSharedPreferences("family_profile", Context.MODE_PRIVATE);
        String password = preferences.getString("password_hash", "");
        String salt = preferences.getString("password_salt", "");
        try {
            // Hashes the candidate with the stored salt and compares the two Base64 strings with
            // equals. A hashing failure is logged and yields false, so callers can't tell it apart
            // from a wrong password.
            String hash = hashPassword(candidate, salt);
            return hash.equals(password);
        } catch (UnsupportedEncodingException e) {
            logger.logError("Couldn't retrieve password hash. Unsupported encoding. ", e);
        } catch (NoSuchAlgorithmException e) {
            logger.logError("Couldn't retrieve password hash. No such algorithm. ", e);
        }

        return false;
    }

    @Override
    public String getGcmRegId() {
        SharedPreferences preferences = context.getSharedPreferences("c2dm", Context.MODE_PRIVATE);
        return preferences.getString("gcm_regid", "");
    }

    @Override
    public void setGcmRegId(String regid) {
        SharedPreferences preferences = context.getSharedPreferences("c2dm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gcm_regid", regid);
        editor.commit();
    }

    @Override
    public boolean isChildMode() {
        // Status id 1 counts as child mode, the same value isStatusActive tests. After a JSON
        // error, the UNKNOWN model's status is used.
        return getStatusId2() == 1;
    }

    @Override
    public boolean isDayLimitModeEnabled() {
        // 10125 is the daily limit policy type
        return !getDeviceState().getStatus().getPolicyList(10125).isEmpty();
    }

    @Override
    public boolean isApprovedCallsMode() {
        return preferences.getBoolean("approved_calls_mode", false);
    }

    @Override
    public boolean isAgentPolicyEnabled() {
        return preferences.getBoolean("agent_policy_enabled", false);
    }

    @Override
    public boolean isPaymentSetupEnabled() {
        return preferences.getBoolean("payment_setup_enabled", false);
    }

    @Override
    public boolean isEmergencyGestureEnabled() {
        return preferences.getBoolean("emergency_gesture", false);
    }

    private static String hashPassword(String password, String passwordSalt) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The digest input is the Base64-decoded salt followed by the password's UTF-16LE bytes,
        // two per basic character. Example: a 16-byte salt and the password "ab" give a 20-byte
        // buffer; its 20-byte SHA-1 digest encodes to 28 Base64 characters. Changing the encoding
        // or the order changes every hash, so stored hashes would stop matching.
        byte[] unicodeBytes = password.getBytes("UTF-16LE");
        byte[] saltBytes = Base64.decode(passwordSalt, Base64.DEFAULT);
        ByteBuffer buffer = ByteBuffer.allocate(saltBytes.length + unicodeBytes.length);
        buffer.put(saltBytes);
        buffer.put(unicodeBytes);
        return sha1Base64(buffer.array());
    }

    private static String sha1Base64(byte[] input) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
        mDigest.update(input, 0, input.length);
        byte[] sha1hash = mDigest.digest();
        // NO_WRAP leaves out the line breaks that Base64.DEFAULT adds. This matters because
        // checkPassword compares the whole string.
        return Base64.encodeToString(sha1hash, Base64.NO_WRAP);
    }

    // Tries serial, Android id, telephony id, Wi-Fi MAC and Bluetooth MAC in turn, else a random UUID
    private String resolveDeviceId() {
        String result = deviceInfo.getSerial();
        // A serial equal to Build.UNKNOWN in any case, or listed in INVALID_DEVICE_IDS, is
        // discarded so that the next source is tried.
        if ((result != null) && (result.equalsIgnoreCase(Build.UNKNOWN) || INVALID_DEVICE_IDS.contains(result))) {
            result = null;
        }
        // Each source sits in its own try, so a source that throws is logged as a warning and the
        // chain moves on. A later source is consulted only while the result is still empty.
        try {
            if (StringUtils.isEmpty(result)) {
                result = deviceInfo.getAndroidId();
            }
        } catch (Exception e) {
            logger.logWarning("No Android Id", e);
        }

        try {
            if (StringUtils.isEmpty(result)) {
                result = telephonyInfo.getDeviceId();
            }
        } catch (Exception e) {
            logger.logWarning("No Telephony", e);
        }

        try {
            if (StringUtils.isEmpty(result)) {
                result = wifiHelper.getMacAddress();
            }
        } catch (Exception e) {
            logger.logWarning("No Network", e);
        }

        try {
            if (StringUtils.isEmpty(result)) {
                result = getBluetoothMacAddress();
            }
        } catch (Exception e) {
            logger.logWarning("No Bluetooth", e);
        }

        // Reached only when no source gave a usable value; the random UUID differs on each
        // construction.
        if (StringUtils.isEmpty(result)) {
            result = UUID.randomUUID().toString();
        }

        // Example: an Android id "abc" gives "Android-abc". When shouldPrefixManufacturer is true,
        // it gives Build.MANUFACTURER followed directly by "abc", with no separator.
        return shouldPrefixManufacturer() ? Build.MANUFACTURER + result : "Android-" + result;
    }

    private String getBluetoothMacAddress() {
        // Returns null when the device has no Bluetooth adapter, and an empty string when the
        // adapter reports no address. Otherwise it returns the address with colons removed, so a
        // 17-character colon-separated address becomes 12 characters.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (null != mBluetoothAdapter) {
            String address = mBluetoothAdapter.getAddress();
            return null == address ? "" : address.replaceAll(":", "");
        }

        return null;
    }
}
