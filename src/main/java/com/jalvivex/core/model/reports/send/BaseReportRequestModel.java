package com.jalvivex.core.model.reports.send;

import com.google.gson.annotations.SerializedName;
import com.jalvivex.core.model.ServiceAutoModel;

/**
 * Asks for one report of the target device over a time window: either from/to epoch millis with
 * an hour span of -1, or an hour span with -1 for both dates.
 */
public class BaseReportRequestModel extends ServiceAutoModel {

    @SerializedName("DeviceToken")
    final String deviceToken;

    @SerializedName("ApiToken")
    final String apiToken;

    @SerializedName("TargetDeviceToken")
    final String targetDeviceToken;

    @SerializedName("MaxTimestamp")
    final long maxTimestamp;

    @SerializedName("MinTimestamp")
    final long minTimestamp;

    @SerializedName("MaxResultsCount")
    final int maxResultsCount;

    @SerializedName("Hours")
    final int hours;

    @SerializedName("FromDateTime")
    final long fromDateTime;

    @SerializedName("ToDateTime")
    final long toDateTime;

    public BaseReportRequestModel(String deviceToken, String apiToken, String targetDeviceToken, long maxTimestamp, long minTimestamp,
                                  int maxResultsCount, int hours, long fromDateTime, long toDateTime) {
        this.deviceToken = deviceToken;
        this.apiToken = apiToken;
        this.targetDeviceToken = targetDeviceToken;
        this.maxTimestamp = maxTimestamp;
        this.minTimestamp = minTimestamp;
        this.maxResultsCount = maxResultsCount;
        this.hours = hours;
        this.fromDateTime = fromDateTime;
        this.toDateTime = toDateTime;
    }
}
