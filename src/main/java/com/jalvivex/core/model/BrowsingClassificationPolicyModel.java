/*
 * Gson fills the prohibited category codes from the Prohibited key. On request they are turned
 * into a set of ContentCategory values through ContentCategory.fromCode.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class BrowsingClassificationPolicyModel
{
    @SerializedName("Prohibited")
    public int[] prohibitedCategoryCodes;

    public Set<ContentCategory> getProhibitedCategories()
    {
        Set<ContentCategory> categories = new HashSet<>();

        // Duplicate codes, or codes that map to the same category, collapse into one set entry.
        for (int code : prohibitedCategoryCodes)
        {
            ContentCategory contentCategory = ContentCategory.fromCode(code);
            categories.add(contentCategory);
        }

        return categories;
    }
}
