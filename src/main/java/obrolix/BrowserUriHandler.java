/*
 * Opens the URI's host plus encoded path in this app's own web view activity, adding an http
 * scheme when none of the accepted ones is present.
 */
package obrolix;

import app.core.ServiceActions;
import app.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrowserUriHandler extends BaseUriHandler {
    public BrowserUriHandler(Context context) {
        super(context);
    }

    @Override
    public boolean handle(Uri uri) {
        Intent intent = new Intent(ServiceActions.webViewAction);
        // Restricting the intent to this app's package keeps another app that handles the same
        // action from being chosen.
        intent.setPackage(getContext().getPackageName());
        String host = uri.getHost();
        if (!StringUtils.isEmpty(uri.getEncodedPath())) {
            host = host + uri.getEncodedPath();
        }
        if (!host.startsWith("http://") && !host.startsWith("https://") && !host.startsWith("ftp://")) {
            host = "http://" + host;
        }
        intent.setData(Uri.parse(host));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getContext().startActivity(intent);
        return true;
    }
}
