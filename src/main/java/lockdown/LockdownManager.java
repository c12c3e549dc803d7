package lockdown;

/**
 * Puts the device into the platform's lockdown mode and takes it out again.
 */
public interface LockdownManager {

    void startLockdown(LockdownSettings settings) throws LockdownException;

    void stopLockdown() throws LockdownException;
}
