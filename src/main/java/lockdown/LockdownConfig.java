package lockdown;

/**
 * Device-side configuration a lockdown manager applies while a lockdown runs.
 */
public interface LockdownConfig {
}
