package app.control;

import app.util.StringUtils;

import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.ScheduledPolicyModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking rule for a list of app names, optionally limited to a schedule. A subType of 0 blocks
 * the listed apps, and any other value blocks everything except them.
 */
public class AppBlockPolicy extends ScheduledPolicyModel
{
    private int type;
    private int subType;

    private List bundleIds = new ArrayList();

    public AppBlockPolicy(PolicyModel policy) throws JSONException
    {
        this.type = policy.getType();
        this.subType = policy.getSubType();

        // The policy content is the default list. A "Content" array in the properties JSON
        // replaces it entirely, without merging.
        bundleIds = policy.getContent();

        // Properties override the base policy fields. Absent keys keep the values taken from the
        // policy model.
        if(!StringUtils.isEmpty(policy.getProperties()))
        {
            JSONObject p = new JSONObject(policy.getProperties());

            if(p.has("SubType"))
            {
                this.subType = p.getInt("SubType");
            }

            if(p.has("Content"))
            {
                JSONArray jsContent = p.getJSONArray("Content");
                List appBlockInfos = new ArrayList(jsContent.length());

                for(int i = 0; i < jsContent.length(); i++)
                {
                    JSONObject appBlockInfo = jsContent.getJSONObject(i);
                    // Each entry must carry "BundleId". A missing key throws JSONException out of
                    // the constructor.
                    appBlockInfos.add(appBlockInfo.getString("BundleId"));
                }

                bundleIds = appBlockInfos;

            }

            if(p.has("Schedule"))
            {
                InitializeSchedule(p.getString("Schedule"));
            }
        }
    }

    public List getBundleIds() {
        return bundleIds;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isBlocked(String appName, String activityName, boolean isEvidence)
    {
        // Outside the schedule nothing is blocked, whatever the list says.
        if (!isNowInSchedule())
        {
            return false;
        }

        //evidence, should prevent blocking
        if (this.type == 10040 && isEvidence)
        {
            return false;
        }

        // Matching is exact on the app name. activityName is never consulted.
        boolean policyApplies = this.bundleIds.contains(appName);

        if(this.subType == 0)
        {
            //block only what's in the list
            return policyApplies;
        }
        else
        {
            //block everything but what's in the list
            return !policyApplies;
        }
    }

    public boolean isBlockedOnClose(String appName, String activityName, boolean isEvidence)
    {
        if (!isNowInSchedule())
        {
            return false;
        }

        // Only type 10040 with evidence set can block on close, and only in list mode. Inverted
        // mode never blocks here.
        if(this.type == 10040 && isEvidence)
        {

            boolean policyApplies = this.bundleIds.contains(appName);
            if(this.subType == 0)
            {
                return policyApplies;
            }
            else
            {
                return false;
            }
        }

        return false;

    }

}
