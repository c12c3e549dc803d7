package appcompat;

/**
 * Ids of the action bar views that AppCompat's decor layout holds.
 */
public final class BarIds {

    public static final int actionBar = androidx.appcompat.R.id.action_bar;
    public static final int actionBarContainer = androidx.appcompat.R.id.action_bar_container;

    private BarIds() {
    }
}
