/*
 * Bundles a device token, a language and a list of ApplicationModel entries, and serialises them
 * into one JSON object. The constructor rejects a null token or list with Guava's
 * NullPointerException but accepts a null language. The list is held rather than copied, and both
 * toJson and toString lock it while reading, so they don't interleave with other code that
 * synchronises on the same list.
 */
package com.jalvivex.core.model;

import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceApplicationsModel implements ServiceModel {

    private final String deviceToken;
    private final String lang;
    private final List<ApplicationModel> applicationList;

    public DeviceApplicationsModel(String deviceToken, String lang, List<ApplicationModel> applicationList) {
        Preconditions.checkNotNull(deviceToken, "deviceToken parameter can't be null.");
        Preconditions.checkNotNull(applicationList, "applicationList parameter can't be null.");
        this.deviceToken = deviceToken;
        this.lang = lang;
        synchronized (applicationList) {
            this.applicationList = applicationList;
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("DeviceToken", deviceToken);
        // org.json removes a key put with null, so a null language leaves Lang out of the output.
        result.put("Lang", lang);
        synchronized (applicationList) {
            result.put("Applications", ApplicationModel.toJsonArray(applicationList));
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("UpdateStatusModel")
                .append("{deviceToken='").append(deviceToken).append('\'');
        synchronized (applicationList) {
            builder.append(", applicationList=").append(applicationList);
        }
        return builder.append('}').toString();
    }
}
