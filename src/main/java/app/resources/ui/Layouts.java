package app.resources.ui;

import com.jalvivex.mobivement.R;

/**
 * Layout resource ids of the block screen.
 */
public abstract class Layouts {
    public static final int blocked_area_view = R.layout.blocked_area_view;
}
