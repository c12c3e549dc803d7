package platform.detect;

/**
 * Tells whether a vendor's device-management SDK is present and usable on this device.
 */
public interface MdmDetector {
    boolean detect();
}
