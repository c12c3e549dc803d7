/*
 * Gson-mapped sign-in request carrying credentials, device identity, a default configuration, and
 * numeric app type, age, platform, flavor and device OS codes. Each field's JSON key comes from
 * its SerializedName annotation, so Java names such as deviceName and childAge are sent as "Title"
 * and "Age".
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class LoginWizardModel extends ServiceAutoModel {
    @SerializedName("UserName")
    final String username;

    @SerializedName("Password")
    final String password;

    @SerializedName("DeviceSerialNumber")
    final String deviceSerialNumber;

    @SerializedName("Title")
    final String deviceName;

    @SerializedName("DefaultConfiguration")
    final String defaultConfiguration;

    @SerializedName("AppType")
    final int appType;

    @SerializedName("Age")
    final int childAge;

    @SerializedName("Platform")
    final int platform;

    @SerializedName("Flavor")
    final int flavor;

    /**
     * Initialized inline and final, so every instance sends 0.
     */
    @SerializedName("DeviceOs")
    final int deviceOs = 0;

    /**
     * Flavor comes before platform in the parameter list, the reverse of the field order, so
     * callers must pass them in this order.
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
