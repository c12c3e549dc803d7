/*
 * Builds a URL policy from a PolicyModel. It starts with the model's sub type and content list.
 * When the model has properties JSON, it may override the sub type, replace the domain list, and
 * hand a schedule string to the inherited InitializeSchedule. Equality and hashing look only at
 * the sub type and domains.
 */
package com.jalvivex.core.urlmgmt;

import app.util.StringUtils;

import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.ScheduledPolicyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL policy holding a sub type and a list of domains.
 */
public class UrlPolicy extends ScheduledPolicyModel {
    private int subType;
    private List domains;

    @SuppressWarnings("unchecked")
    public UrlPolicy(PolicyModel policy) throws JSONException {
        this.subType = policy.getSubType();
        this.domains = policy.getContent();

        // Bad JSON, or a Content entry without Domain, throws JSONException out of the
        // constructor; SafeBrowserPolicyManager.getUrlPolicies catches it and skips that policy.
        if (!StringUtils.isEmpty(policy.getProperties())) {
            JSONObject properties = new JSONObject(policy.getProperties());
            if (properties.has("SubType")) {
                this.subType = properties.getInt("SubType");
            }

            // Parse content as a list of objects containing domain properties
            if (properties.has("Content")) {
                JSONArray list = properties.getJSONArray("Content");
                // Content replaces the model's list rather than adding to it:
                // [{"Domain":"a.com"},{"Domain":"*.b.org"}] gives [a.com, *.b.org].
                this.domains = new ArrayList(list.length());
                for (int i = 0; i < list.length(); i++) {
                    String domain = list.getJSONObject(i).getString("Domain");
                    this.domains.add(domain);
                }
            }

            if (properties.has("Schedule")) {
                InitializeSchedule(properties.getString("Schedule"));
            }
        }
    }

    public List getDomains() {
        return domains;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UrlPolicy)) return false;

        UrlPolicy that = (UrlPolicy) o;

        // The schedule is not compared, so two policies with different schedules but the same
        // domains and sub type are equal.
        if (!domains.equals(that.domains)) return false;
        if (subType != that.subType) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = domains.hashCode();
        result = 31 * result + subType;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UrlPolicy").append(", subType=").append(subType).append("}");
        return sb.toString();
    }
}
