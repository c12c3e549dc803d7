/*
 * Holds the server's answer about a device: status id, license flags, API token, device name,
 * agent version and a list of policies. It is read from a server JSON reply or from
 * SharedPreferences and written back to preferences. In preferences the policies are kept as one
 * string of their JSON texts joined by DELIMETER. Only statusId can change after construction.
 * equals and hashCode cover every field.
 */
package com.jalvivex.core.model;

import text.ListJoiner;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStatusModel implements ServiceModel {

    /**
     * Default status id for a device with no known status, both in the no-argument constructor and
     * when preferences have no stored status.
     */
    public static final int UNKNOWN = -1;
    public static final String API_TOKEN = "ApiToken";
    public static final String STATUS = "Status";
    public static final String POLICIES = "Policies";

    /**
     * Separates the stored JSON texts of the policies. No policy's JSON may contain this text, or
     * the split in fromSharedPrefernces would cut that policy apart.
     */
    private static final String DELIMETER = "_._";
    private static final String FLAGS = "Flags";
    private static final String DEVICE_NAME = "DeviceName";
    private static final String SERVER_AGENT_VERSION = "ServerAgentVersion";

    private final List<PolicyModel> policies;
    private final String apiToken;
    private final long flags;
    private final String deviceName;

    private int statusId;
    private final int serverAgentVersion;

    public DeviceStatusModel() {
        super();

        this.statusId = UNKNOWN;
        this.flags = 0;
        this.apiToken = "";
        this.deviceName = "";
        this.serverAgentVersion = 0;
        this.policies = new LinkedList<>();
    }

    /**
     * Package-private so that DeviceStateModel.PENDING can create a status with id 0 and every
     * other field empty.
     */
    DeviceStatusModel(int statusId) {
        super();

        this.statusId = statusId;
        this.flags = 0;
        this.apiToken = "";
        this.deviceName = "";
        this.serverAgentVersion = 0;
        this.policies = new LinkedList<>();
    }

    private DeviceStatusModel(int statusId, long flags, String apiToken,
                              String deviceName, int serverAgentVersion, List<PolicyModel> policies) {
        super();

        this.statusId = statusId;
        this.policies = policies;
        this.apiToken = apiToken;
        this.flags = flags;
        this.serverAgentVersion = serverAgentVersion;
        this.deviceName = deviceName;
    }

    /**
     * Throws if "isSuccessful" is false, with the reply's "content" in the message. "Status" is
     * required; the other fields default to 0 or "" when missing.
     */
    public static DeviceStatusModel fromJson(JSONObject json) throws JSONException {

        boolean isSuccessful = json.getBoolean("isSuccessful");
        if (!isSuccessful) {
            throw new JSONException("Response is not successful: " + json.getString("content"));
        }

        List<PolicyModel> policies = new ArrayList<>();

        int statusId = json.getInt(STATUS);
        long flags = json.optLong(FLAGS);
        String apiToken = json.optString(API_TOKEN);
        String deviceName = json.optString(DEVICE_NAME);
        int serverAgentVersion = json.optInt(SERVER_AGENT_VERSION);

        // A bad policy entry stops the loop without failing the whole parse. Policies read before
        // it are kept, so the list can be partial.
        try {
            if (json.has(POLICIES)) {
                JSONArray jPolicies = json.getJSONArray(POLICIES);
                for (int i = 0; i < jPolicies.length(); i++) {
                    JSONObject policy = jPolicies.getJSONObject(i);
                    policies.add(PolicyModel.fromJson(policy));
                }
            }
        } catch (JSONException e) {
            // It is ok to have state without policies
        }

        return new DeviceStatusModel(statusId, flags, apiToken, deviceName, serverAgentVersion, policies);
    }

    public static DeviceStatusModel fromSharedPrefernces(SharedPreferences preferences) throws JSONException {

        int statusId = preferences.getInt(STATUS, UNKNOWN);
        long flags = preferences.getLong(FLAGS, 0);
        String apiToken = preferences.getString(API_TOKEN, "");
        String deviceName = preferences.getString(DEVICE_NAME, "");
        int serverAgentVersion = preferences.getInt(SERVER_AGENT_VERSION, 0);

        // An empty stored string splits into one empty element. The isEmpty check skips it, giving
        // an empty policy list.
        String policies = preferences.getString(POLICIES, "");
        // Regex form of DELIMETER
        String[] policyStringArray = policies.split("_\\._");

        List<PolicyModel> policyList = new ArrayList<>();

        for (String policy : policyStringArray) {
            if (!TextUtils.isEmpty(policy)) {
                // Unlike fromJson, a stored policy that is not valid JSON makes this method throw.
                PolicyModel policyModel = PolicyModel.fromJson(new JSONObject(policy));
                policyList.add(policyModel);
            }
        }

        return new DeviceStatusModel(statusId, flags, apiToken, deviceName, serverAgentVersion, policyList);
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DeviceStatusModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DeviceStatusModel)) {
            return false;
        }
        DeviceStatusModel other = (DeviceStatusModel) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getStatusId() != other.getStatusId()) {
            return false;
        }
        if (getServerAgentVersion() != other.getServerAgentVersion()) {
            return false;
        }
        if (flags != other.flags) {
            return false;
        }
        String thisDeviceName = getDeviceName();
        String otherDeviceName = other.getDeviceName();
        // A null-safe comparison: two null names count as equal.
        if (thisDeviceName == null ? otherDeviceName != null : !thisDeviceName.equals(otherDeviceName)) {
            return false;
        }
        String thisApiToken = getApiToken();
        String otherApiToken = other.getApiToken();
        if (thisApiToken == null ? otherApiToken != null : !thisApiToken.equals(otherApiToken)) {
            return false;
        }
        List<PolicyModel> thisPolicies = getPolicies();
        List<PolicyModel> otherPolicies = other.getPolicies();
        if (thisPolicies == null ? otherPolicies != null : !thisPolicies.equals(otherPolicies)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with multiplier 59 and 43 for a null value. Objects that
        // are equal therefore get equal hashes.
        int result = 1;
        result = result * 59 + getStatusId();
        result = result * 59 + getServerAgentVersion();
        result = result * 59 + (int) (flags ^ (flags >>> 32));
        String thisDeviceName = getDeviceName();
        result = result * 59 + (thisDeviceName == null ? 43 : thisDeviceName.hashCode());
        String thisApiToken = getApiToken();
        result = result * 59 + (thisApiToken == null ? 43 : thisApiToken.hashCode());
        List<PolicyModel> thisPolicies = getPolicies();
        result = result * 59 + (thisPolicies == null ? 43 : thisPolicies.hashCode());
        return result;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<PolicyModel> getPolicies() {
        return policies;
    }

    /**
     * Returns the first policy of the given type, or null if there is none. getPolicyList returns
     * all matches.
     */
    public PolicyModel getPolicy(int policyType) {
        for (PolicyModel p : policies) {
            if (p.getType() == policyType) {
                return p;
            }
        }

        return null;
    }

    public List<PolicyModel> getPolicyList(int policyType) {
        List<PolicyModel> policyModels = new ArrayList<>();
        for (PolicyModel p : policies) {
            if (p.getType() == policyType) {
                policyModels.add(p);
            }
        }
        return policyModels;
    }

    public int getServerAgentVersion() {
        return serverAgentVersion;
    }

    public int getStatusId() {
        return statusId;
    }

    public boolean isInTrial() {
        return (flags & 2) > 0;
    }

    public boolean isLicensed() {
        return (flags & 1) > 0;
    }

    public boolean isTrialExpired() {
        return (flags & 4) > 0;
    }

    public boolean isUnknown() {
        // An API token that is empty or is the literal text "null" counts as unknown.
        return TextUtils.isEmpty(apiToken) || apiToken.equals("null");
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /**
     * Sends only status and flags. The token, name, version and policies stay out of the JSON.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();

        result.put(STATUS, statusId);
        result.put(FLAGS, flags);

        return result;
    }

    public void toSharedPreferences(SharedPreferences preferences) throws JSONException {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(STATUS, statusId);
        editor.putLong(FLAGS, flags);
        editor.putString(API_TOKEN, apiToken);
        editor.putString(DEVICE_NAME, deviceName);
        editor.putInt(SERVER_AGENT_VERSION, serverAgentVersion);

        // A null list leaves any earlier "Policies" value in preferences untouched. An empty list
        // stores "".
        if (policies != null) {
            List<String> policiesStrings = new ArrayList<>(policies.size());
            for (int i = 0; i < policies.size(); i++) {
                policiesStrings.add(policies.get(i).toJson().toString());
            }
            String joined = ListJoiner.join(policiesStrings, DELIMETER);
            editor.putString(POLICIES, joined);
        }

        // commit() writes at once and blocks the caller.
        editor.commit();
    }
}
