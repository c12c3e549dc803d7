package spam;

/**
 * Marks incoming messages as spam for the policy processors.
 */
public interface SpamMessageMarker {
}
