package accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import java.util.concurrent.ExecutorService;

import app.accessibility.AccessibilityHandler;
import app.core.ServiceActions;
import app.core2.AppLogger;

/**
 * Watches the search box of the search app. When a typed search opens its results, the results
 * are closed and the same search is opened with safe search in the app's filtered web view.
 */
public class GoogleSearchBoxProcessor implements AccessibilityHandler {
    static final String SEARCH_PACKAGE = "com.google.android.googlequicksearchbox";
    static final String SAFE_SEARCH_URL = "https://www.google.com/search?safe=active&q=";

    private final Context context;
    private final AppLogger logger;
    private final ExecutorService executorService;
    private String pendingQuery;

    public GoogleSearchBoxProcessor(Context context, AppLogger logger, ExecutorService executorService) {
        this.context = context;
        this.logger = logger;
        this.executorService = executorService;
    }

    @Override
    public boolean isSupported(String packageName) {
        return SEARCH_PACKAGE.equals(packageName);
    }

    @Override
    public void process(AccessibilityService service, AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
            if (event.getText() != null && !event.getText().isEmpty() && !TextUtils.isEmpty(event.getText().get(0))) {
                pendingQuery = event.getText().get(0).toString();
            }
            return;
        }
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || pendingQuery == null) {
            return;
        }
        final String query = pendingQuery;
        pendingQuery = null;
        logger.logDebug("[GoogleSearchBoxProcessor][process] - search: %s", query);

        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        executorService.execute(() -> openSafeSearch(query));
    }

    private void openSafeSearch(String query) {
        final Intent intent = new Intent(ServiceActions.webViewAction);
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(SAFE_SEARCH_URL + Uri.encode(query)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.logWarning("[GoogleSearchBoxProcessor][openSafeSearch] - no web view: %s", e.getMessage());
        }
    }
}
