package resources;

import com.jalvivex.mobivement.R;

/**
 * View and tag ids of the preferences activity under the names the callers use.
 */
public final class IdResources {

    public static final int TOOLBAR = R.id.toolbar;
    public static final int TAG_PADDING = R.id.insets_padding_tag;

    private IdResources() {
    }
}
