package app.policy.processor;

/**
 * One entry of a custom settings policy: the setting's key and title, its value and the token of
 * the policy that carries it.
 */
public class CustomSetting {
    private final String key;
    private final String title;
    private final int value;
    private final long policyToken;

    public CustomSetting(String key, String title, int value, long policyToken) {
        this.key = key;
        this.title = title;
        this.value = value;
        this.policyToken = policyToken;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }

    public long getPolicyToken() {
        return policyToken;
    }
}
