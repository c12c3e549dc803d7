/*
 * Serialises a device token together with a list of traffic records into one JSON object for a
 * ServiceModel payload.
 */
package com.jalvivex.core.model;

import traffic.TrafficRecord;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReportModel implements ServiceModel {

    private final String deviceToken;
    private final List<TrafficRecord> networkTraffic;

    public DataReportModel(String deviceToken, List<TrafficRecord> networkTraffic) {
        this.deviceToken = deviceToken;
        this.networkTraffic = networkTraffic;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("DeviceToken", deviceToken);
        // The list is held, not copied, so while the records are converted this lock keeps out
        // only other code that synchronises on the same list.
        synchronized (networkTraffic) {
            result.put("NetworkTraffic", TrafficRecord.toJsonArray(networkTraffic));
        }
        return result;
    }
}
