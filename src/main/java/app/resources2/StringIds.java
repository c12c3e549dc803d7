/*
 * Holds one fixed integer constant referenced as a string identifier.
 */
package app.resources2;

public abstract class StringIds {

    public StringIds() {

    }

    public static final int stringId = 2131886876;
}
