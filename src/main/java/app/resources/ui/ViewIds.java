package app.resources.ui;

import com.jalvivex.mobivement.R;

/**
 * View ids of the block screen layout.
 */
public abstract class ViewIds {
    public static final int extra_actions = R.id.extra_actions;
    public static final int header_icon = R.id.header_icon;
    public static final int icon = R.id.icon;
    public static final int message = R.id.message;
    public static final int primary_action = R.id.primary_action;
    public static final int state_icon = R.id.state_icon;
    public static final int title = R.id.title;
}
