package res;

import com.jalvivex.mobivement.R;

/**
 * View and tag ids of the base activity under the names the callers use.
 */
public final class ViewIds {

    public static final int toolbar = R.id.toolbar;
    public static final int insetsPaddingTag = R.id.insets_padding_tag;

    private ViewIds() {
    }
}
