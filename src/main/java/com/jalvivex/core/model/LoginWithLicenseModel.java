/*
 * Login request body that identifies the account by a license id, with the device serial number
 * and title; toJson writes them under "LicenseId", "DeviceSerialNumber" and "Title".
 */
package com.jalvivex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithLicenseModel implements ServiceModel {
    private final String licenseId;
    private final String deviceSerialNumber;
    private final String deviceTitle;

    public LoginWithLicenseModel(final String licenseId, final String deviceSerialNumber, final String deviceTitle) {
        this.licenseId = licenseId;
        this.deviceSerialNumber = deviceSerialNumber;
        this.deviceTitle = deviceTitle;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public String getDeviceTitle() {
        return deviceTitle;
    }

    public String getLicenseId() {
        return licenseId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("LicenseId", licenseId);
        json.put("DeviceSerialNumber", deviceSerialNumber);
        json.put("Title", deviceTitle);
        return json;
    }

    /**
     * The string shows the license id under the label "username" and lists the title before the
     * serial number.
     */
    @Override
    public String toString() {
        return "LoginWithLicenseModel{" +
                "username='" + licenseId + '\'' +
                ", title='" + deviceTitle + '\'' +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                '}';
    }
}
