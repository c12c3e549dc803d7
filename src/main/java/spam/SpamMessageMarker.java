package spam;

import javax.inject.Inject;

/**
 * Marks incoming messages as spam for the policy processors.
 */
public class SpamMessageMarker {

    @Inject
    public SpamMessageMarker() {
    }
}
