package app.resources;

/**
 * Theme attributes read when a view's context is wrapped with its theme overlay.
 */
public final class Attrs {

    public static final int themeOverlay = com.google.android.material.R.attr.materialThemeOverlay;

    private Attrs() {
    }
}
