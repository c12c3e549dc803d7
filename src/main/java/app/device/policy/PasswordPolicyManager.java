/*
 * Operations for prompting for, checking, applying and clearing a device password policy.
 */
package app.device.policy;

import com.jalvivex.core.model.PasswordPolicy;

public interface PasswordPolicyManager {
    void requireNewPasswordIfNeeded();

    boolean isActivePasswordSufficient();

    boolean applyPolicy(PasswordPolicy policy);

    boolean wipePolicy();
}
