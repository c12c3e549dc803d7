package lockdown;

/**
 * One entry of a lockdown screen: an action code and the payload it acts on.
 */
public abstract class LockdownItem {

    public abstract int getAction();

    public abstract String getPayload();
}
