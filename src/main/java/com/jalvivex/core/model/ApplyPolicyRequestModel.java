package com.jalvivex.core.model;

import app.json.SerializedKey;

/**
 * Request that applies a policy to a target device; the policy is written under Policy.
 */
public class ApplyPolicyRequestModel<T> extends TargetDeviceCallModel
{
    private static final String KEY_POLICY = "Policy";

    @SerializedKey(KEY_POLICY)
    private final T policyModel;

    public ApplyPolicyRequestModel(String deviceToken, String apiToken, String targetDeviceToken, T policyModel)
    {
        super(deviceToken, apiToken, targetDeviceToken);
        this.policyModel = policyModel;
    }
}
