/*
 * Adds a policy type, written as "PolicyType", to the three tokens held by TargetDeviceCallModel.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class DeletePolicyModel extends TargetDeviceCallModel {

    /**
     * Kept in a constant so the annotation can use it; annotation values must be compile-time
     * constants.
     */
    private static final String KEY_POLICY_TYPE = "PolicyType";
    @SerializedName(KEY_POLICY_TYPE)
    private final int policyType;

    public DeletePolicyModel(String deviceToken, String targetDeviceToken, String apiToken, int policyType) {
        super(deviceToken, targetDeviceToken, apiToken);
        this.policyType = policyType;
    }
}
