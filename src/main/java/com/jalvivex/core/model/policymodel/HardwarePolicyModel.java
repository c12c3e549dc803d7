/*
 * Holds device and hardware restriction flags that Gson reads from JSON, with each field bound to
 * its key through @SerializedName rather than by its Java name. Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString, so there are no hand-written methods. The class
 * also implements StorableValue.
 */
package com.jalvivex.core.model.policymodel;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

import app.settings.StorableValue;

/**
 * Lombok gives boolean fields is-prefixed getters such as isDisableCamera(), while the int field
 * gets getGpsState().
 */
@Data
public class HardwarePolicyModel implements StorableValue {

    /**
     * A key missing from the JSON leaves its field at the Java default, false or 0, so absence
     * reads the same as an explicit false.
     */
    @SerializedName("DisableCamera")
    private boolean disableCamera;
    @SerializedName("DisableBluetooth")
    private boolean disableBluetooth;
    @SerializedName("DisableMicrophone")
    private boolean disableMicrophone;
    @SerializedName("DisableWiFi")
    private boolean disableWiFi;
    /**
     * This is the only int field, so it can hold more than two states; nothing here assigns
     * meaning to its values.
     */
    @SerializedName("GpsState")
    private int gpsState;
    @SerializedName("DisableAndroidBeam")
    private boolean disableAndroidBeam;
    @SerializedName("DisableAudioRecord")
    private boolean disableAudioRecord;
    @SerializedName("DisableFactoryReset")
    private boolean disableFactoryReset;
    @SerializedName("DisablePowerOff")
    private boolean disablePowerOff;
    @SerializedName("DisableSDCardWrite")
    private boolean disableSDCardWrite;
    @SerializedName("DisableSettingsChanges")
    private boolean disableSettingsChanges;
    @SerializedName("DisableVideoRecord")
    private boolean disableVideoRecord;
    @SerializedName("DisableVpn")
    private boolean disableVpn;
    @SerializedName("DisableNonMarketApps")
    private boolean disableNonMarketApps;
    /**
     * Gson matches on this annotation string, so the incoming key must be spelled exactly as
     * written, here and in the two tethering keys below.
     */
    @SerializedName("DisableTeathering")
    private boolean disableTeathering;
    @SerializedName("DisableUsbDebugging")
    private boolean disableUsbDebugging;
    @SerializedName("DisableBluetoothTeathering")
    private boolean disableBluetoothTeathering;
    @SerializedName("DisableWiFiTeathering")
    private boolean disableWiFiTeathering;
    @SerializedName("DisableClipboard")
    private boolean disableClipboard;
    @SerializedName("DisableClipboardShare")
    private boolean disableClipboardShare;
    @SerializedName("DisableOTAUpgrade")
    private boolean disableOTAUpgrade;
    @SerializedName("DisableSBeam")
    private boolean disableSBeam;
    @SerializedName("DisableSVoice")
    private boolean disableSVoice;
    @SerializedName("DisableBackgroundData")
    private boolean disableBackgroundData;
    @SerializedName("DisableUsbHostStorage")
    private boolean disableUsbHostStorage;
    @SerializedName("DisableSafeMode")
    private boolean disableSafeMode;
    @SerializedName("DisableMultiWindow")
    private boolean disableMultiWindow;
    @SerializedName("DisableAppInstallation")
    private boolean disableAppInstallation;
    @SerializedName("DisableAppUninstallation")
    private boolean disableAppUninstallation;
    /**
     * The JSON key is plural, while the field and its generated accessors use the singular
     * disableMultiUser.
     */
    @SerializedName("DisableMultiUsers")
    private boolean disableMultiUser;
}
