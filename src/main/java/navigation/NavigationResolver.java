package navigation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import lockdown.LockdownException;
import obrolix.ActionUriHandler;
import obrolix.BaseUriHandler;
import obrolix.BrowserUriHandler;
import obrolix.DialUriHandler;
import obrolix.LaunchUriHandler;

/**
 * Hands the links of a lockdown page or menu to the handler of their scheme:
 * tel://number places a call, launch://package[/activity] starts an app, action://intent.action
 * opens a system screen and browser://host/path opens the page in the app's browser. Any other
 * link is left to the caller (the web view loads it).
 */
public class NavigationResolver {

    public static final String SCHEME_TEL = "tel";
    public static final String SCHEME_LAUNCH = "launch";
    public static final String SCHEME_ACTION = "action";
    public static final String SCHEME_BROWSER = "browser";

    private final Map<String, BaseUriHandler> handlers = new HashMap<>();

    public NavigationResolver(Context context, PackageManager packageManager) {
        handlers.put(SCHEME_TEL, new DialUriHandler(context));
        handlers.put(SCHEME_LAUNCH, new LaunchUriHandler(context, packageManager));
        handlers.put(SCHEME_ACTION, new ActionUriHandler(context));
        handlers.put(SCHEME_BROWSER, new BrowserUriHandler(context));
    }

    /**
     * Handles a link of the lockdown page.
     *
     * @return true when one of the handlers acted on the link, so the web view must not load it;
     * false when the link is a plain page.
     */
    public boolean handleNavigation(String url) throws LockdownException {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        if (scheme == null) {
            return false;
        }
        final BaseUriHandler handler = handlers.get(scheme.toLowerCase(Locale.ROOT));
        if (handler == null) {
            return false;
        }
        // The handlers read their target from the host part: "tel:123" is read as "tel://123".
        if (uri.isOpaque()) {
            uri = Uri.parse(scheme + "://" + uri.getSchemeSpecificPart());
        }
        return handler.handle(uri);
    }

    /**
     * Opens a target of the child's menu: a link with one of the schemes above, or else a phone
     * number, which is called.
     */
    public void navigate(String target) throws LockdownException {
        if (TextUtils.isEmpty(target)) {
            throw new LockdownException("[NavigationResolver] Nothing to navigate to");
        }
        final String url = Uri.parse(target).getScheme() != null ? target : SCHEME_TEL + "://" + target;
        if (!handleNavigation(url)) {
            throw new LockdownException("[NavigationResolver] No handler for " + url);
        }
    }
}
