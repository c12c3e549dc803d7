/*
 * Immutable always-allowed entry whose fields map to the JSON keys Title, Action, Payload and
 * Limit through Gson's SerializedName. Equality depends on the payload alone, which lets the
 * container's HashSet hold one entry per payload.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

public class AlwaysAllowedPolicyContentItem
{
    private static final String JSON_TAG_ACTION = "Action";
    private static final String JSON_TAG_LIMIT = "Limit";
    private static final String JSON_TAG_TITLE = "Title";
    private static final String JSON_TAG_PAYLOAD = "Payload";

    @SerializedName(JSON_TAG_TITLE)
    public final String title;

    @SerializedName(JSON_TAG_ACTION)
    public final int action;

    @SerializedName(JSON_TAG_PAYLOAD)
    public final String payload;

    @SerializedName(JSON_TAG_LIMIT)
    public final boolean limit;

    public AlwaysAllowedPolicyContentItem(String title, int action, String payload, boolean limit)
    {
        this.title = title;
        this.action = action;
        this.payload = payload;
        this.limit = limit;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        AlwaysAllowedPolicyContentItem that = (AlwaysAllowedPolicyContentItem) o;

        // Title, action and limit are ignored. For example, an app and a phone entry with the same
        // payload are equal.
        return payload.equals(that.payload);
    }

    @Override
    public int hashCode()
    {
        // Must stay consistent with equals. Both calls require a non-null payload.
        return payload.hashCode();
    }
}
