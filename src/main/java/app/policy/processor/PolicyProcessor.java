package app.policy.processor;

import app.remote.PolicyException;

/**
 * Applies one kind of server policy to the device. reset undoes what the processor applied,
 * applyPolicies applies the current policies (force skips the applied-token check), and
 * isSupported tells whether the device can carry the processor's policies.
 */
public interface PolicyProcessor {

    void reset() throws PolicyException;

    void applyPolicies(boolean force) throws PolicyException;

    boolean isSupported();
}
