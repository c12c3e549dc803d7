package appcompat;

/**
 * AppCompat theme attributes under the names the callers use.
 */
public final class ThemeAttrs {

    public static final int colorPrimary = androidx.appcompat.R.attr.colorPrimary;
    public static final int windowActionBar = androidx.appcompat.R.attr.windowActionBar;
    public static final int windowNoTitle = androidx.appcompat.R.attr.windowNoTitle;

    private ThemeAttrs() {
    }
}
