/*
 * Turns a policy model's JSON properties string into a list of CustomSetting entries, one per
 * element of its "Content" array, each carrying the model's token. All parsing happens in the
 * constructor, and the getter only returns the result.
 */
package com.jalvivex.core.model.policymodel;

import app.util.StringUtils;

import com.jalvivex.core.model.PolicyModel;

import java.util.ArrayList;
import java.util.List;

import app.policy.processor.CustomSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomSettingsPolicy {
    /**
     * Starts as an empty list, so a model with blank properties or no "Content" key yields an
     * empty list rather than null.
     */
    private List<CustomSetting> settingsList = new ArrayList<>();

    public CustomSettingsPolicy(PolicyModel policyModel) throws JSONException {
        if (!StringUtils.isEmpty(policyModel.getProperties())) {
            JSONObject jsonObject = new JSONObject(policyModel.getProperties());
            if (jsonObject.has("Content")) {
                JSONArray contentJsonArray = jsonObject.getJSONArray("Content");
                List<CustomSetting> customSettingsList = new ArrayList<>(contentJsonArray.length());
                for (int i = 0; i < contentJsonArray.length(); i++) {
                    JSONObject contentObject = contentJsonArray.getJSONObject(i);
                    // getString throws JSONException when an element lacks "Key" or "Title", so
                    // one bad entry fails the whole constructor; the third argument is always 0.
                    customSettingsList.add(new CustomSetting(contentObject.getString("Key"),
                            contentObject.getString("Title"),
                            0, policyModel.getToken()));
                }
                this.settingsList = customSettingsList;
            }
        }
    }

    public List<CustomSetting> getSettingsList() {
        return settingsList;
    }
}
