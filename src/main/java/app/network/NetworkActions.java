/*
 * Defines a network-state-changed action string prefixed with this class's canonical name.
 */
package app.network;

public abstract class NetworkActions {

    public final static String ACTION_NETWORK_STATE_CHANGED = NetworkActions.class.getCanonicalName() + ".NETWORK_STATE_CHANGED";

}
