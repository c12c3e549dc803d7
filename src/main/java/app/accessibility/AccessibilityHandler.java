package app.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * A processor of accessibility events for one kind of content (a browser's address bar, a
 * search box, a video app). The service hands each event to the processors in order.
 */
public interface AccessibilityHandler {

    /**
     * True when events of this package are of interest to the processor.
     */
    boolean isSupported(String packageName);

    void process(AccessibilityService service, AccessibilityEvent event);
}
