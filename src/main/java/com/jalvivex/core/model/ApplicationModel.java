/*
 * Describes an installed app by bundle id, title, version and a system flag, and converts to and
 * from org.json objects. fromJson reads one object leniently, and listFromJson reads the Apps
 * array from a wrapper object. toJson and toJsonArray write the same four keys back, so a round
 * trip keeps every field. The bundle id and title live in BaseApplicationModel and are read
 * through its getters.
 */
package com.jalvivex.core.model;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationModel extends BaseApplicationModel implements ServiceModel
{
    private static final String JSON_TAG_BUNDLE_ID = "BundleId";

    private static final String JSON_TAG_VERSION = "Version";

    private static final String JSON_TAG_TITLE = "Title";

    private static final String JSON_TAG_IS_SYSTEM = "IsSystem";

    private final String version;
    private final boolean isSystem;

    public static ApplicationModel fromJson(JSONObject json)
    {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        // The opt getters never throw. A missing version, bundle id or title becomes an empty
        // string, and a missing IsSystem becomes false.
        String version = json.optString(JSON_TAG_VERSION);
        boolean isSystem = json.optBoolean(JSON_TAG_IS_SYSTEM);
        String packageName = json.optString(JSON_TAG_BUNDLE_ID);
        String title = json.optString(JSON_TAG_TITLE);

        return new ApplicationModel(packageName, title, version, isSystem);
    }

    public static List<ApplicationModel> listFromJson(JSONObject json)  throws JSONException
    {
        Preconditions.checkNotNull(json, "json parameter can't be null.");

        // Unlike fromJson, this throws JSONException if Apps is missing or not an array, or if any
        // element is not an object.
        JSONArray appsArray = json.getJSONArray("Apps");
        List<ApplicationModel> applicationModelList = new ArrayList<>();

        for (int index = 0; index < appsArray.length(); index++)
        {
            applicationModelList.add(fromJson(appsArray.getJSONObject(index)));
        }

        return applicationModelList;
    }

    static JSONArray toJsonArray(Iterable<ApplicationModel> applicationList) throws JSONException
    {
        Preconditions.checkNotNull(applicationList, "applicationList parameter can't be null.");

        JSONArray array = new JSONArray();

        // Keeps the input's iteration order and writes each element with toJson.
        for (ApplicationModel model : applicationList)
        {
            JSONObject json = model.toJson();
            array.put(json);
        }

        return array;
    }

    public ApplicationModel(String bundleId, String title, String version, boolean isSystem)
    {
        super(bundleId, title);
        this.version = version;
        this.isSystem = isSystem;
    }

    public String getVersion()
    {
        return version;
    }

    public boolean isSystem()
    {
        return isSystem;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put(JSON_TAG_BUNDLE_ID, getBundleId());
        json.put(JSON_TAG_VERSION, getVersion());
        json.put(JSON_TAG_TITLE, getTitle());
        // The keys match those fromJson reads, so fromJson can parse this output back into an
        // equal set of fields.
        json.put(JSON_TAG_IS_SYSTEM, isSystem());

        return json;
    }

    @Override
    public String toString()
    {
        // isSystem is left out of the text.
        return "ApplicationModel{" +
                "bundleId='" + getBundleId() + '\'' +
                ", version='" + getVersion() + '\'' +
                ", title='" + getTitle() + '\'' +
                '}';
    }
}
