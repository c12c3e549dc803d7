package app.resources.ui;

import com.jalvivex.mobivement.R;

/**
 * Styles of the block screen.
 */
public abstract class Styles {
    public static final int action_button = R.style.BlockedAreaActionButton;
}
