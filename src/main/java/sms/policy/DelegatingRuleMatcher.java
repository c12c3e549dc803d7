package sms.policy;

/**
 * Forwards every call unchanged to the wrapped SmsManagedRules instance.
 */
public class DelegatingRuleMatcher implements RuleMatcher {
    private final SmsManagedRules handler;

    public DelegatingRuleMatcher(SmsManagedRules handler) {
        this.handler = handler;
    }

    @Override
    public boolean matches2(String sender, String text, boolean stateEnabled) {
        return handler.matches2(sender, text, stateEnabled);
    }
}
