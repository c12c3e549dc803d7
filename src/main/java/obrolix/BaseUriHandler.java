/*
 * Base for the URI handlers: each subclass interprets a URI in handle and returns whether it
 * acted, sharing the stored context and the startIntent helper.
 */
package obrolix;

import lockdown.LockdownException;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class BaseUriHandler {
    private final Context context;

    public BaseUriHandler(Context context) {
        this.context = context;
    }

    public abstract boolean handle(Uri uri) throws LockdownException;

    public Context getContext() {
        return this.context;
    }

    /**
     * NEW_TASK lets a non-activity context start an activity; excluding from recents keeps the
     * launched screen out of the recents list.
     */
    protected void startIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        getContext().startActivity(intent);
    }
}
