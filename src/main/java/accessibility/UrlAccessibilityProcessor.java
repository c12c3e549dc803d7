package accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.accessibility.AccessibilityHandler;
import app.core.ServiceActions;
import app.core2.AppLogger;

/**
 * Reads the address bar of the common browsers. A page opened there is closed and shown in the
 * app's own filtered web view instead.
 */
public class UrlAccessibilityProcessor implements AccessibilityHandler {
    /** Browser package and the view id of its address bar. */
    static final Map<String, String> URL_BARS = new HashMap<>();

    static {
        URL_BARS.put("com.android.chrome", "com.android.chrome:id/url_bar");
        URL_BARS.put("org.mozilla.firefox", "org.mozilla.firefox:id/mozac_browser_toolbar_url_view");
        URL_BARS.put("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser:id/location_bar_edit_text");
        URL_BARS.put("com.microsoft.emmx", "com.microsoft.emmx:id/url_bar");
        URL_BARS.put("com.opera.browser", "com.opera.browser:id/url_field");
    }

    private final Context context;
    private final AppLogger logger;
    private String lastUrl;

    public UrlAccessibilityProcessor(Context context, AppLogger logger) {
        this.context = context;
        this.logger = logger;
    }

    @Override
    public boolean isSupported(String packageName) {
        return packageName != null && URL_BARS.containsKey(packageName);
    }

    @Override
    public void process(AccessibilityService service, AccessibilityEvent event) {
        final int type = event.getEventType();
        if (type != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED && type != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }
        final AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null || event.getPackageName() == null) {
            return;
        }
        final String url = readUrl(root, URL_BARS.get(event.getPackageName().toString()));
        if (url == null || url.equals(lastUrl)) {
            return;
        }
        lastUrl = url;
        logger.logDebug("[UrlAccessibilityProcessor][process] - %s opened %s", event.getPackageName(), url);

        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        final Intent intent = new Intent(ServiceActions.webViewAction);
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(url.contains("://") ? url : "http://" + url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.logWarning("[UrlAccessibilityProcessor][process] - no web view: %s", e.getMessage());
        }
    }

    /**
     * The address bar's text once editing is done (the bar has no focus) and it holds a web
     * address; null otherwise.
     */
    private static String readUrl(AccessibilityNodeInfo root, String viewId) {
        final List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(viewId);
        if (nodes == null) {
            return null;
        }
        for (AccessibilityNodeInfo node : nodes) {
            final CharSequence text = node.getText();
            if (!node.isFocused() && !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text).matches()) {
                return text.toString().trim();
            }
        }
        return null;
    }
}
