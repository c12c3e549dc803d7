/*
 * Request body that adds a policy object, written by Gson under the Policy key, to the tokens kept
 * by TargetDeviceCallModel.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class ApplyPolicyRequestModel<T> extends TargetDeviceCallModel
{
    private static final String KEY_POLICY = "Policy";

    @SerializedName(KEY_POLICY)
    private final T policyModel;

    public ApplyPolicyRequestModel(String deviceToken, String apiToken, String targetDeviceToken, T policyModel)
    {
        super(deviceToken, apiToken, targetDeviceToken);
        this.policyModel = policyModel;
    }
}
