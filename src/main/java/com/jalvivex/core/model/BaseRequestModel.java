/*
 * Common request body that carries device, API and target-device tokens plus paging and a type
 * code, and flattens them into one JSON object in toJson. All six values are fixed at
 * construction, so a request with a different page needs a new instance.
 */
package com.jalvivex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestModel implements ServiceModel
{
    private static final String KEY_DEVICE_TOKEN = "DeviceToken";

    private static final String KEY_API_TOKEN = "ApiToken";

    private static final String KEY_TARGET_DEVICE_TOKEN = "TargetDeviceToken";

    private static final String KEY_PAGE_NUMBER = "Page";

    private static final String KEY_PAGE_SIZE = "PageSize";

    private static final String KEY_TYPE = "Type";

    private final String deviceToken;
    private final String apiToken;
    private final String targetDeviceToken;
    private final long pageNumber;
    private final long pageSize;
    private final int type;

    public BaseRequestModel(String deviceToken, String apiToken, String targetDeviceToken,
                            long pageNumber, long pageSize, int type)
    {
        this.deviceToken = deviceToken;
        this.apiToken = apiToken;
        this.targetDeviceToken = targetDeviceToken;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        // A null token is dropped instead of written as JSON null, because JSONObject.put removes
        // the key for a null value.
        json.put(KEY_DEVICE_TOKEN, deviceToken);
        json.put(KEY_API_TOKEN, apiToken);
        json.put(KEY_TARGET_DEVICE_TOKEN, targetDeviceToken);
        // Page and PageSize are written as longs and Type as an int. No range checks are made, so
        // the caller must supply valid paging values.
        json.put(KEY_PAGE_NUMBER, pageNumber);
        json.put(KEY_PAGE_SIZE, pageSize);
        json.put(KEY_TYPE, type);
        return json;
    }
}
