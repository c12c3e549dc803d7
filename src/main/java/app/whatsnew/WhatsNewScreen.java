/*
 * View contract for showing what's-new content one item at a time.
 */
package app.whatsnew;

import com.jalvivex.core.ui.whatsnew.WhatsNewContent;

public interface WhatsNewScreen {

    void setCurrentItem(WhatsNewContent item);

    boolean hasNextItem();

    WhatsNewContent getCurrentItem();

}
