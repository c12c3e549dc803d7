/*
 * Tells whether a list of policy models holds a given type. A linear scan stops at the first
 * match, and an empty list gives false.
 */
package app.policy2;

import com.jalvivex.core.model.PolicyModel;

import java.util.List;

public abstract class PolicyChecks {

    private static boolean containsPolicyType(List<PolicyModel> policyModels, int policyType) {
        for (PolicyModel policy : policyModels) {
            if (policy.getType() == policyType) return true;
        }
        return false;
    }

    public static boolean hasPolicyType1020(List<PolicyModel> policies )
    {
        return containsPolicyType(policies, 1020);
    }
}
