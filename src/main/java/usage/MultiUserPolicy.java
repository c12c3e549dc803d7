package usage;

import app.control.RestrictionService;
import app.device.policy.MultipleUsersPolicy;

/**
 * Multiple-users policy for devices without a management API. Nothing switches users off on
 * such a device; the setting is kept, and it holds only while the restriction service is active.
 */
public class MultiUserPolicy implements MultipleUsersPolicy {

    private final RestrictionService restrictionService;
    private volatile boolean allowed = true;

    public MultiUserPolicy(RestrictionService restrictionService) {
        this.restrictionService = restrictionService;
    }

    @Override
    public void allowMultipleUsers(boolean allow) {
        this.allowed = allow;
    }

    /**
     * Multiple users count as allowed when the policy allows them or when the restriction service
     * is not active to hold them back.
     */
    @Override
    public boolean multipleUsersAllowed() {
        return allowed || !restrictionService.isActive();
    }
}
