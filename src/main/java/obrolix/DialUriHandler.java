/*
 * Places a phone call to the number carried in the URI's host, using the CALL action.
 */
package obrolix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DialUriHandler extends BaseUriHandler {
    public DialUriHandler(Context context) {
        super(context);
    }

    private static Intent createCallIntent(Uri uri) {
        Intent intent = new Intent("android.intent.action.CALL");
        // The host is used as the number; for example a host of 5551234 becomes tel:5551234.
        intent.setData(Uri.parse("tel:" + uri.getHost()));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void placeCall(Uri uri) {
        startIntent(createCallIntent(uri));
    }

    @Override
    public boolean handle(Uri uri) {
        // Any exception from starting the call is swallowed, and handle returns true whether or
        // not the call started.
        boolean handled = true;
        try {
            placeCall(uri);
        } catch (Exception unused) {
        }
        return handled;
    }
}
