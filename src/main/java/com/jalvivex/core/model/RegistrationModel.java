package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A new family account together with this device's enrollment. The wizard adds the default
 * configuration, flavor, referrer and platform after the form has built the model.
 */
public class RegistrationModel extends ServiceAutoModel {

    @SerializedName("UserName")
    public final String username;

    @SerializedName("DeviceSerialNumber")
    final String deviceSerialNumber;

    @SerializedName("Email")
    public final String email;

    @SerializedName("Name")
    final String name;

    @SerializedName("Password")
    final String password;

    @SerializedName("Title")
    public final String title;

    @SerializedName("AppType")
    final int appType;

    @SerializedName("Age")
    final int childAge;

    @SerializedName("DefaultConfiguration")
    private String defaultConfiguration;

    @SerializedName("Flavor")
    private int flavor;

    @SerializedName("Referrer")
    private String referrer;

    @SerializedName("Platform")
    private int platform;

    public RegistrationModel(String username, String deviceSerialNumber, String email, String name,
                             String password, String title, int appType, int childAge) {
        this.username = username;
        this.deviceSerialNumber = deviceSerialNumber;
        this.email = email;
        this.name = name;
        this.password = password;
        this.title = title;
        this.appType = appType;
        this.childAge = childAge;
    }

    public void setDefaultConfiguration(String defaultConfiguration) {
        this.defaultConfiguration = defaultConfiguration;
    }

    public void setFlavor(int flavor) {
        this.flavor = flavor;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
