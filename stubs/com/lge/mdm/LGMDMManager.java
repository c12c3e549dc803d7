// Stand-in for LG's MDM manager (LG MDM SDK, not served). Only the called members. It reports no
// MDM version, so the LG detection never picks it; the policy state is kept in memory.
package com.lge.mdm;

import android.content.ComponentName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LGMDMManager {
    private static LGMDMManager instance;

    private final Map<String, Boolean> flags = new HashMap<>();
    private int allowBluetooth = 2;

    private LGMDMManager() {
    }

    public static synchronized LGMDMManager getInstance() {
        if (instance == null) {
            instance = new LGMDMManager();
        }
        return instance;
    }

    /**
     * Empty: no LG MDM on this device.
     */
    public String getMDMVersion() {
        return "";
    }

    private synchronized void set(String key, boolean value) {
        flags.put(key, value);
    }

    private synchronized boolean get(String key, boolean fallback) {
        Boolean value = flags.get(key);
        return value == null ? fallback : value;
    }

    public void setAllowInstallApplication(ComponentName admin, boolean allow) {
        set("AllowInstallApplication", allow);
    }

    public boolean getAllowInstallApplication(ComponentName admin) {
        return get("AllowInstallApplication", true);
    }

    public void setAllowUninstallApplication(ComponentName admin, boolean allow) {
        set("AllowUninstallApplication", allow);
    }

    public boolean getAllowUninstallApplication(ComponentName admin) {
        return get("AllowUninstallApplication", true);
    }

    public void setAllowWifi(ComponentName admin, boolean allow) {
        set("AllowWifi", allow);
    }

    public boolean getAllowWifi(ComponentName admin) {
        return get("AllowWifi", true);
    }

    public void setAllowVpn(ComponentName admin, boolean allow) {
        set("AllowVpn", allow);
    }

    public boolean getAllowVpn(ComponentName admin) {
        return get("AllowVpn", true);
    }

    public void setAllowCameraWithWhitelist(ComponentName admin, boolean allow, List<?> whitelist) {
        set("AllowCameraWithWhitelist", allow);
    }

    public boolean getAllowCameraWithWhitelist(ComponentName admin) {
        return get("AllowCameraWithWhitelist", true);
    }

    public void setAllowUSBDebugging(ComponentName admin, boolean allow) {
        set("AllowUSBDebugging", allow);
    }

    public boolean getAllowUSBDebugging(ComponentName admin) {
        return get("AllowUSBDebugging", true);
    }

    public void setEnforceGPSLocationEnabled(ComponentName admin, boolean allow) {
        set("EnforceGPSLocationEnabled", allow);
    }

    public boolean getEnforceGPSLocationEnabled(ComponentName admin) {
        return get("EnforceGPSLocationEnabled", false);
    }

    public void setAllowClipboard(ComponentName admin, boolean allow) {
        set("AllowClipboard", allow);
    }

    public boolean getAllowClipboard(ComponentName admin) {
        return get("AllowClipboard", true);
    }

    public void setAllowMicrophone(ComponentName admin, boolean allow) {
        set("AllowMicrophone", allow);
    }

    public boolean getAllowMicrophone(ComponentName admin) {
        return get("AllowMicrophone", true);
    }

    public void setAllowUnknownSourceInstallation(ComponentName admin, boolean allow) {
        set("AllowUnknownSourceInstallation", allow);
    }

    public boolean getAllowUnknownSourceInstallation(ComponentName admin) {
        return get("AllowUnknownSourceInstallation", true);
    }

    public void setAllowAndroidBeam(ComponentName admin, boolean allow) {
        set("AllowAndroidBeam", allow);
    }

    public boolean getAllowAndroidBeam(ComponentName admin) {
        return get("AllowAndroidBeam", true);
    }

    public void setAllowHardwareFactoryreset(ComponentName admin, boolean allow) {
        set("AllowHardwareFactoryreset", allow);
    }

    public boolean getAllowHardwareFactoryreset(ComponentName admin) {
        return get("AllowHardwareFactoryreset", true);
    }

    public void setAllowMultiUser(ComponentName admin, boolean allow) {
        set("AllowMultiUser", allow);
    }

    public boolean getAllowMultiUser(ComponentName admin) {
        return get("AllowMultiUser", true);
    }

    public void setAllowRemoveDeviceAdmin(ComponentName admin, boolean allow) {
        set("AllowRemoveDeviceAdmin", allow);
    }

    public synchronized void setAllowBluetooth(ComponentName admin, int mode) {
        allowBluetooth = mode;
    }

    public synchronized int getAllowBluetooth(ComponentName admin) {
        return allowBluetooth;
    }

    public void turnOnOffGPS(ComponentName admin, boolean on) {
        set("GPS", on);
    }
}
