/*
 * Abstract class that adds no members; subclasses implement the inherited interface methods.
 */
package app.gms.client;

public abstract class GoogleApiConnectionListener implements com.google.android.gms.common.api.a_2.d_2 {
}
