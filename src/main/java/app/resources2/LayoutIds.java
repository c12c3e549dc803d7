/*
 * Holds two fixed integer constants referenced as layout identifiers.
 */
package app.resources2;

public abstract class LayoutIds {

    public LayoutIds() {
    }

    public static final int firstLayoutId = 2131492961;
    public static final int secondLayoutId = 2131492962;
}
