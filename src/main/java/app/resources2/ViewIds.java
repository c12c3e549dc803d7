/*
 * Holds three consecutive fixed integer constants referenced as view identifiers.
 */
package app.resources2;

public abstract class ViewIds {

    public ViewIds() {
    }

    public static final int firstViewId = 2131361801;
    public static final int secondViewId = 2131361802;
    public static final int thirdViewId = 2131361803;
}
