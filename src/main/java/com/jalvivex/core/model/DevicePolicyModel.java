/*
 * Builds the JSON body for a device policy request. It pairs the sending device, the target device
 * and an admin password with a numeric policy type and its content. Both tokens are checked when
 * the object is built; the other values are sent as given.
 */
package com.jalvivex.core.model;

import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicePolicyModel implements ServiceModel {

    private final String deviceToken;
    private final String targetDeviceToken;
    private final String adminPwd;
    private final int policyType;
    private final String policyContent;

    public DevicePolicyModel(String deviceToken, String targetDeviceToken, String adminPwd, int policyType,
                             String policyContent) {
        super();

        // Only the two tokens are required. adminPwd and policyContent may be null.
        Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
        Preconditions.checkNotNull(targetDeviceToken, "targetDeviceToken parameter can't be null.");

        this.adminPwd = adminPwd;
        this.policyType = policyType;
        this.policyContent = policyContent;
        this.deviceToken = deviceToken;
        this.targetDeviceToken = targetDeviceToken;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();

        result.put("DeviceToken", deviceToken);
        result.put("TargetDeviceToken", targetDeviceToken);
        result.put("AdminPwd", adminPwd);
        result.put("PolicyType", policyType);
        result.put("PolicyContent", policyContent);

        return result;
    }

}
