/*
 * Splits a single report JSON object into blocked calls and call history. fromJson reads
 * "CallsMade" and "CallsBlocked" with optJSONArray, so either key may be missing and then yields
 * an empty list.
 */
package com.jalvivex.core.model.reports.models;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallsReport {
    private final List<CallReportModel> blockedCallsList;
    private final List<CallReportModel> callsHistoryList;

    public CallsReport(List<CallReportModel> blockedCallsList, List<CallReportModel> callsHistoryList) {
        this.blockedCallsList = blockedCallsList;
        this.callsHistoryList = callsHistoryList;
    }

    public static CallsReport fromJson(JSONObject json) throws JSONException {
        List<CallReportModel> callsReportModels = CallReportModel.listFromJsonArray(json.optJSONArray("CallsMade"));
        List<CallReportModel> callsBlockedReportModels = CallReportModel.listFromJsonArray(json.optJSONArray("CallsBlocked"));
        // The constructor takes the blocked list first, so the arguments are passed in the reverse
        // of the order they were parsed: CallsBlocked goes to blockedCallsList and CallsMade goes
        // to callsHistoryList.
        return new CallsReport(callsBlockedReportModels, callsReportModels);
    }

    public List<CallReportModel> getBlockedCallsList() {
        return blockedCallsList;
    }

    public List<CallReportModel> getCallsHistoryList() {
        return callsHistoryList;
    }
}
