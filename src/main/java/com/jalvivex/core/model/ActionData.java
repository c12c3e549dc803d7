/*
 * Pairs a string resource id with a GcmActionType and resolves the text only when asked, through a
 * Context.
 */
package com.jalvivex.core.model;

import android.content.Context;

import androidx.annotation.StringRes;

import com.jalvivex.core.gcm.GcmActionType;

public class ActionData
{
    private final int stringId;
    private final GcmActionType actionType;

    public ActionData(int stringId, GcmActionType actionType)
    {
        this.stringId = stringId;
        this.actionType = actionType;
    }

    public GcmActionType getActionType()
    {
        return actionType;
    }

    public String getString(Context context)
    {
        // A zero id means no string, so getString returns null instead of asking Context.getString
        // to resolve an id of 0.
        if (stringId == 0)
        {
            return null;
        }

        return context.getString(stringId);
    }

    public @StringRes int getStringId()
    {
        return stringId;
    }
}
