/*
 * Combines the browsed and blocked lists parsed from a single report JSON object. fromJson passes
 * the same object to both parsers. Each parser reads its array with optJSONArray, so a missing
 * "Browsed" or "Blocked" key yields an empty list, while a non-object element throws
 * JSONException.
 */
package com.jalvivex.core.model.reports.models;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrowsingReport {
    private final List<BrowsedReportModel> browsedList;
    private final List<BlockedReportModel> blockedList;

    public BrowsingReport(List<BrowsedReportModel> browsedList, List<BlockedReportModel> blockedList) {
        this.browsedList = browsedList;
        this.blockedList = blockedList;
    }

    public static BrowsingReport fromJson(JSONObject json) throws JSONException {
        List<BrowsedReportModel> browsedReportModels = BrowsedReportModel.listFromJson(json);
        List<BlockedReportModel> blockedReportModels = BlockedReportModel.listFromJson(json);
        return new BrowsingReport(browsedReportModels, blockedReportModels);
    }

    public List<BlockedReportModel> getBlockedList() {
        return blockedList;
    }

    public List<BrowsedReportModel> getBrowsedList() {
        return browsedList;
    }
}
