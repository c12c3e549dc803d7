package com.jalvivex.core.model;

import serialization.JsonKey;

/**
 * Every field is written under its JsonKey name; deviceOs is always sent as 0.
 */
public class LoginWizardModel extends ServiceAutoModel {
    @JsonKey("UserName")
    final String username;

    @JsonKey("Password")
    final String password;

    @JsonKey("DeviceSerialNumber")
    final String deviceSerialNumber;

    @JsonKey("Title")
    final String deviceName;

    @JsonKey("DefaultConfiguration")
    final String defaultConfiguration;

    @JsonKey("AppType")
    final int appType;

    @JsonKey("Age")
    final int childAge;

    @JsonKey("Platform")
    final int platform;

    @JsonKey("Flavor")
    final int flavor;

    @JsonKey("DeviceOs")
    final int deviceOs = 0;

    /**
     * Flavor comes before platform here, the reverse of the field order, so swapping the two ints
     * at a call site still compiles.
     */
    public LoginWizardModel(final String username,
                            final String password,
                            final String deviceSerialNumber,
                            final String deviceName,
                            final String defaultConfiguration,
                            final int appType,
                            final int childAge,
                            final int flavor,
                            final int platform) {
        this.username = username;
        this.password = password;

        this.deviceSerialNumber = deviceSerialNumber;
        this.deviceName = deviceName;
        this.defaultConfiguration = defaultConfiguration;
        this.appType = appType;
        this.childAge = childAge;
        this.flavor = flavor;
        this.platform = platform;
    }
}
