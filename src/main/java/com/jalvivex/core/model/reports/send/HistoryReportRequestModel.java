package com.jalvivex.core.model.reports.send;

import com.google.gson.annotations.SerializedName;
import com.jalvivex.core.model.ServiceAutoModel;

/**
 * A browsing history request: the wrapped report request plus its own result limit.
 */
public class HistoryReportRequestModel extends ServiceAutoModel {

    @SerializedName("Request")
    final BaseReportRequestModel request;

    @SerializedName("MaxResultsCount")
    final int maxResultsCount;

    public HistoryReportRequestModel(BaseReportRequestModel request, int maxResultsCount) {
        this.request = request;
        this.maxResultsCount = maxResultsCount;
    }
}
