/*
 * Adds a referral message, the referrer's name and a list of emails to the token pair that the
 * parent class holds. Gson serializes them under the keys below.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class DeviceReferrerModel extends SecureDeviceTokenModel {

    private static final String MESSAGE = "Message";
    private static final String REFERRER_NAME = "ReferrerName";
    private static final String EMAILS = "Emails";

    @SerializedName(MESSAGE)
    private final String message;

    @SerializedName(REFERRER_NAME)
    private final String referrerName;

    @SerializedName(EMAILS)
    private final String[] emails;

    public DeviceReferrerModel(String deviceToken, String secureDeviceToken, String[] emails, String name, String message) {
        // Both tokens go to SecureDeviceTokenModel; the emails array is kept as given.
        super(deviceToken, secureDeviceToken);

        this.emails = emails;
        this.referrerName = name;
        this.message = message;
    }

}
