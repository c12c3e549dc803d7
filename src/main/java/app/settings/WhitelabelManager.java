package app.settings;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalvivex.mobivement.R;

import app.core2.AppLogger;

/**
 * Brand settings of this build: which app it is (device mode), whom it is for (profile type), the
 * Play licence key, the safe browser it works with and the support contact. Each value is read
 * from the manifest meta-data of the same name when present, else from the whitelabel_*
 * resources.
 */
public class WhitelabelManager {

    private final Context context;
    private final AppLogger logger;
    private final DeviceMode deviceMode;
    private final ProfileType profileType;
    private final int statusOverride;
    private final String publicKey;
    private final String safeBrowserPackage;
    private final String supportContact;

    public WhitelabelManager(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;

        Bundle metaData = loadMetaData();
        this.deviceMode = parseDeviceMode(read(metaData, "deviceMode", R.string.whitelabel_device_mode));
        this.profileType = parseProfileType(read(metaData, "profileType", R.string.whitelabel_profile_type));
        this.statusOverride = metaData.containsKey("statusOverride")
                ? parseInt(String.valueOf(metaData.get("statusOverride")), 0)
                : context.getResources().getInteger(R.integer.whitelabel_status_override);
        this.publicKey = read(metaData, "billingPublicKey", R.string.whitelabel_billing_public_key);
        this.safeBrowserPackage = read(metaData, "safeBrowserPackage", R.string.whitelabel_safe_browser_package);
        this.supportContact = read(metaData, "supportContact", R.string.whitelabel_support_contact);

        logger.logDebug("[WhitelabelManager] - deviceMode=%s profileType=%s statusOverride=%d",
                deviceMode, profileType, statusOverride);
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public DeviceMode getDeviceMode() {
        return deviceMode;
    }

    public ProfileType getProfileType() {
        return profileType;
    }

    /**
     * The brand this build is sold under, sent with the login.
     */
    public DeviceMode getBrandId() {
        return deviceMode;
    }

    /**
     * The brand variant, sent with a new account.
     */
    public DeviceMode getFlavor() {
        return deviceMode;
    }

    public ProfileType getWhitelabel() {
        return profileType;
    }

    public ProfileType getInstallationSource() {
        return profileType;
    }

    /**
     * Status id that replaces the server's statuses 1 and 2; zero or less leaves them as they are.
     */
    public int getStatusOverride() {
        return statusOverride;
    }

    /**
     * Base64 Play licence key that purchase signatures are checked against; empty when the build
     * supplies none, and then no signature verifies.
     */
    public String getPublicKey() {
        return publicKey;
    }

    /**
     * Package of the safe browser whose URL policy this app fills.
     */
    public String getClientProvider() {
        return safeBrowserPackage;
    }

    /**
     * Package of the safe browser offered for installation from the store.
     */
    public String getSpinPackageName() {
        return safeBrowserPackage;
    }

    public String getBrandingConfig() {
        return safeBrowserPackage;
    }

    public String getSupportContact() {
        return supportContact;
    }

    private Bundle loadMetaData() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            logger.logError("[WhitelabelManager][loadMetaData] - cannot get application info", e);
        }
        return Bundle.EMPTY;
    }

    private String read(Bundle metaData, String key, int defaultResId) {
        Object value = metaData.get(key);
        return value != null ? String.valueOf(value) : context.getString(defaultResId);
    }

    // Accepts the enum's number or its name
    private static DeviceMode parseDeviceMode(String value) {
        return isNumber(value) ? DeviceMode.fromInt(Integer.parseInt(value.trim())) : DeviceMode.fromString(value);
    }

    private static ProfileType parseProfileType(String value) {
        return isNumber(value) ? ProfileType.fromInt(Integer.parseInt(value.trim())) : ProfileType.fromString(value);
    }

    private static int parseInt(String value, int fallback) {
        return isNumber(value) ? Integer.parseInt(value.trim()) : fallback;
    }

    private static boolean isNumber(String value) {
        return value != null && value.trim().matches("-?\\d{1,9}");
    }
}
