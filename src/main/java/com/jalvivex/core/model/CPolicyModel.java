/*
 * Generic policy record serialized by Gson under fixed keys, where T is the class of the
 * properties object. The constructor flattens properties into a string, so the JSON always carries
 * Properties as text. It also stamps token with the creation time. Subclasses choose the type code
 * and properties, and the two-argument constructor fills in the remaining fields with defaults.
 */
package com.jalvivex.core.model;

import app.util.GsonProvider;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;

public class CPolicyModel
<T>
{
    private static final String TYPE = "Type";

    private static final String SUBTYPE = "SubType";

    private static final String TOKEN = "Token";

    private static final String PROPERTIES = "Properties";

    private static final String CONTENT = "Content";

    private static final String OBJECT_ID = "ObjectId";

    private static final String OBJECT_TOKEN = "ObjectToken";

    @SerializedName(TYPE)
    final int type;

    @SerializedName(SUBTYPE)
    final int subType;

    @SerializedName(TOKEN)
    final long token;

    @SerializedName(PROPERTIES)
    final String properties;

    @SerializedName(CONTENT)
    final Collection<String> content;

    @SerializedName(OBJECT_ID)
    final String objectId;

    @SerializedName(OBJECT_TOKEN)
    final long objectToken;

    public CPolicyModel(
            int type,
            int subType,
            T properties,
            Collection<String> content,
            String objectId,
            long objectToken)
    {
        this.type = type;
        this.subType = subType;
        // Token is the creation time in milliseconds, so two policies built in the same
        // millisecond share a token.
        this.token = System.currentTimeMillis();

        // Null becomes an empty string, and a String is kept as is so it is not quoted a second
        // time. Anything else, such as an AlwaysAllowedPolicyContainer, is turned into JSON text
        // by the shared Gson instance.
        if (properties == null)
        {
            this.properties = "";
        }
        else if (properties instanceof String)
        {
            this.properties = (String) properties;
        }
        else
        {
            this.properties = GsonProvider.getGson().toJson(properties);
        }

        // content is stored as passed, not copied. BlackListPolicy puts its given collection here.
        this.content = content;
        this.objectId = objectId;
        this.objectToken = objectToken;
    }

    public CPolicyModel(int type,
                        T properties)
    {
        // Short form with subtype 0, an empty content list and no object id. objectToken gets the
        // current time from a separate call than token, so the two values can differ by a
        // millisecond.
        this(type,
                0,
                properties,
                new ArrayList<>(),
                null,
                System.currentTimeMillis());
    }
}
