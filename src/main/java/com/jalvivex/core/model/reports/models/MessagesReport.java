/*
 * Splits a single report JSON object into flagged messages and the general message log. fromJson
 * reads "GoodMessages" and "MarkedMessages" with optJSONArray, so a missing key gives an empty
 * list.
 */
package com.jalvivex.core.model.reports.models;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagesReport {
    private final List<MessageReportModel> flaggedMessagesList;
    private final List<MessageReportModel> messagesLog;

    public MessagesReport(List<MessageReportModel> flaggedMessagesList, List<MessageReportModel> messagesLog) {
        this.flaggedMessagesList = flaggedMessagesList;
        this.messagesLog = messagesLog;
    }

    public static MessagesReport fromJson(JSONObject json) throws JSONException {
        List<MessageReportModel> messagesReportModels = MessageReportModel.listFromJsonArray(json.optJSONArray("GoodMessages"));
        List<MessageReportModel> messageReportModels = MessageReportModel.listFromJsonArray(json.optJSONArray("MarkedMessages"));
        // The constructor takes the flagged list first, then the log. So MarkedMessages becomes
        // flaggedMessagesList and GoodMessages becomes messagesLog, even though the two local
        // variable names are nearly identical.
        return new MessagesReport(messageReportModels, messagesReportModels);
    }

    public List<MessageReportModel> getFlaggedMessagesList() {
        return flaggedMessagesList;
    }

    public List<MessageReportModel> getMessagesLog() {
        return messagesLog;
    }
}
