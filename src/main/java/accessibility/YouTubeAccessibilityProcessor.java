package accessibility;

import android.accessibilityservice.AccessibilityService;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import app.accessibility.AccessibilityHandler;
import app.core2.AppLogger;

/**
 * Notes the searches typed into the video app's search box in the log.
 */
public class YouTubeAccessibilityProcessor implements AccessibilityHandler {
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private final AppLogger logger;
    private String lastQuery;

    public YouTubeAccessibilityProcessor(AppLogger logger) {
        this.logger = logger;
    }

    @Override
    public boolean isSupported(String packageName) {
        return YOUTUBE_PACKAGE.equals(packageName);
    }

    @Override
    public void process(AccessibilityService service, AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED
                || event.getText() == null || event.getText().isEmpty()) {
            return;
        }
        final CharSequence text = event.getText().get(0);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final String query = text.toString();
        if (!query.equals(lastQuery)) {
            lastQuery = query;
            logger.logDebug("[YouTubeAccessibilityProcessor][process] - search: %s", query);
        }
    }
}
