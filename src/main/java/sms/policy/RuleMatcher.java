package sms.policy;

public interface RuleMatcher {
    /**
     * Decides whether a message from this sender with this text matches a rule.
     */
    boolean matches2(String sender, String text, boolean stateEnabled);
}
