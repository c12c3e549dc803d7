package device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.core2.AppLogger;

/**
 * Reads the identity of this device: OS version, model and maker from Build, and the serial and
 * Android id that identify it.
 */
public class DeviceInfo {

    private final Context context;
    private final AppLogger logger;

    public DeviceInfo(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * From Android O on the serial needs the phone state permission; without it Build.UNKNOWN is
     * returned, as Build.SERIAL does on those versions.
     */
    @SuppressWarnings("deprecation")
    public String getSerial() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                logger.logDebug("[DeviceInfo][getSerial] - no permission to read the serial: %s", e.getMessage());
                return Build.UNKNOWN;
            }
        }
        return Build.SERIAL;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
