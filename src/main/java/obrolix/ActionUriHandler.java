/*
 * Treats the URI host as an intent action string and starts an activity for it in a new task,
 * reporting whether an activity was found.
 */
package obrolix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActionUriHandler extends BaseUriHandler {
    public ActionUriHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Uri uri) {
        String host = uri.getHost();
        boolean started = false;
        // A URI without a host has no action to fire, so it is rejected before any intent is
        // built.
        if (host == null) {
            return false;
        }
        Intent intent = new Intent(host);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            getContext().startActivity(intent);
            started = true;
            return true;
        } catch (ActivityNotFoundException unused) {
            // started is still false here, so a missing handler yields false.
            return started;
        }
    }
}
