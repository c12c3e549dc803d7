package material;

/**
 * Material Components theme attributes under the names the callers use.
 */
public final class MaterialAttrs {

    public static final int colorOnPrimary = com.google.android.material.R.attr.colorOnPrimary;

    private MaterialAttrs() {
    }
}
