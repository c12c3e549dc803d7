package app.resources.ui;

import com.jalvivex.mobivement.R;

/**
 * Dimensions of the block screen: its action buttons and the icons drawn in front of texts.
 */
public abstract class ResourceIds {
    public static final int action_button_height = R.dimen.blocked_area_action_button_height;
    public static final int action_button_margin = R.dimen.blocked_area_action_button_margin;
    public static final int action_button_padding = R.dimen.blocked_area_action_button_padding;
    public static final int iconSize = R.dimen.blocked_area_text_icon_size;
}
