package whatsnewui;

import android.content.Context;

import com.jalvivex.core.ui.whatsnew.WhatsNewContent;
import app.whatsnew.WhatsNewScreen;

/**
 * Holds the "what's new" item to show; there is a next item as long as one is set.
 */
public class WhatsNewScreenImpl implements WhatsNewScreen {

    private final Context context;
    private WhatsNewContent currentItem;

    public WhatsNewScreenImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void setCurrentItem(WhatsNewContent item) {
        currentItem = item;
    }

    @Override
    public synchronized boolean hasNextItem() {
        return currentItem != null;
    }

    @Override
    public synchronized WhatsNewContent getCurrentItem() {
        return currentItem;
    }
}
