/*
 * Holds one day's counts of calls and messages, split by direction and by blocked or not, plus
 * per-application usage values keyed by name. A report can be built empty, parsed from the JSON
 * that toJson produces (same key names), edited through setters, and combined with another report
 * by merge, which adds it field by field or, with a negative multiplier, subtracts it.
 */
package com.jalvivex.core.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyReportModel implements ServiceModel {

    private int incomingCalls;
    private int outgoingCalls;
    private int incomingMessages;
    private int outgoingMessages;
    private int blockedIncomingCalls;
    private int blockedOutgoingCalls;
    private int blockedIncomingMessages;
    private int blockedOutgoingMessages;

    /**
     * Starts empty so that merge and toJson work on a report built without JSON;
     * setApplicationUsage replaces the map itself, not its contents.
     */
    private Map<String, Integer> applicationUsage = new HashMap<>();

    public DailyReportModel() {

    }

    /**
     * A null source leaves every count 0 and the map empty; otherwise every key read below is
     * required, and a missing one makes getInt or getJSONObject throw JSONException.
     */
    public DailyReportModel(JSONObject source) throws JSONException {
        if (source != null) {
            incomingCalls = source.getInt("incomingCalls");
            outgoingCalls = source.getInt("outgoingCalls");
            incomingMessages = source.getInt("incomingMessages");
            outgoingMessages = source.getInt("outgoingMessages");
            blockedIncomingCalls = source.getInt("blockedIncomingCalls");
            blockedOutgoingCalls = source.getInt("blockedOutgoingCalls");
            blockedIncomingMessages = source.getInt("blockedIncomingMessages");
            blockedOutgoingMessages = source.getInt("blockedOutgoingMessages");

            JSONObject appUsagesObj = source.getJSONObject("applicationUsage");
            // names() returns null for an object with no keys, so an empty applicationUsage object
            // leaves the map empty instead of failing.
            JSONArray appNames = appUsagesObj.names();
            if (appNames != null) {
                for (int i = 0; i < appNames.length(); i++) {
                    String name = appNames.getString(i);
                    // Each usage value is read through getInt, so a non-numeric value throws
                    // JSONException.
                    int time = appUsagesObj.getInt(name);
                    applicationUsage.put(name, time);
                }
            }
        }
    }

    public Map<String, Integer> getApplicationUsage() {
        return applicationUsage;
    }

    public int getBlockedIncomingCalls() {
        return blockedIncomingCalls;
    }

    public int getBlockedIncomingMessages() {
        return blockedIncomingMessages;
    }

    public int getBlockedOutgoingCalls() {
        return blockedOutgoingCalls;
    }

    public int getBlockedOutgoingMessages() {
        return blockedOutgoingMessages;
    }

    public int getIncomingCalls() {
        return incomingCalls;
    }

    public int getIncomingMessages() {
        return incomingMessages;
    }

    public int getOutgoingCalls() {
        return outgoingCalls;
    }

    public int getOutgoingMessages() {
        return outgoingMessages;
    }

    /**
     * Adds multiplier times each of src's counters to this report in place, leaving src unchanged;
     * incomingCalls 5 merged with src 3 becomes 2 with multiplier -1 and 11 with multiplier 2.
     */
    public void merge(DailyReportModel src, int multiplier) {
        incomingCalls += (multiplier * src.incomingCalls);
        outgoingCalls += (multiplier * src.outgoingCalls);
        incomingMessages += (multiplier * src.incomingMessages);
        outgoingMessages += (multiplier * src.outgoingMessages);
        blockedIncomingCalls += (multiplier * src.blockedIncomingCalls);
        blockedOutgoingCalls += (multiplier * src.blockedOutgoingCalls);
        blockedIncomingMessages += (multiplier * src.blockedIncomingMessages);
        blockedOutgoingMessages += (multiplier * src.blockedOutgoingMessages);

        for (Map.Entry<String, Integer> entry : src.applicationUsage.entrySet()) {
            String key = entry.getKey();
            // Application entries are scaled the same way; a name only in src is inserted with its
            // scaled value, and a name only here keeps its value, so {a:10} merged with {a:4, b:6}
            // at multiplier -1 gives {a:6, b:-6}.
            Integer value = entry.getValue() * multiplier;
            if (applicationUsage.containsKey(key)) {
                value += applicationUsage.get(key);
            }
            applicationUsage.put(key, value);
        }
    }

    public void setApplicationUsage(Map<String, Integer> applicationUsage) {
        // The caller's map is kept as is, so later merge calls write into that same map.
        this.applicationUsage = applicationUsage;
    }

    public void setBlockedIncomingCalls(int value) {
        blockedIncomingCalls = value;
    }

    public void setBlockedIncomingMessages(int value) {
        blockedIncomingMessages = value;
    }

    public void setBlockedOutgoingCalls(int value) {
        blockedOutgoingCalls = value;
    }

    public void setBlockedOutgoingMessages(int value) {
        blockedOutgoingMessages = value;
    }

    public void setIncomingCalls(int value) {
        incomingCalls = value;
    }

    public void setIncomingMessages(int value) {
        incomingMessages = value;
    }

    public void setOutgoingCalls(int value) {
        outgoingCalls = value;
    }

    public void setOutgoingMessages(int value) {
        outgoingMessages = value;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("incomingCalls", incomingCalls);
        result.put("outgoingCalls", outgoingCalls);
        result.put("incomingMessages", incomingMessages);
        result.put("outgoingMessages", outgoingMessages);

        result.put("blockedIncomingCalls", blockedIncomingCalls);
        result.put("blockedOutgoingCalls", blockedOutgoingCalls);
        result.put("blockedIncomingMessages", blockedIncomingMessages);
        result.put("blockedOutgoingMessages", blockedOutgoingMessages);

        // Usage is nested as an object keyed by application name, the shape the JSON constructor
        // reads back.
        JSONObject appUsages = new JSONObject();
        for (Map.Entry<String, Integer> entry: applicationUsage.entrySet())
            appUsages.put(entry.getKey(), entry.getValue());
        result.put("applicationUsage", appUsages);
        return result;
    }
}
