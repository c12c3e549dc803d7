package sms.policy;

import app.agent.NotificationActions;

import app.core2.AppLogger;

import app.settings.SettingsStorage;

import app.util.StringUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.jalvivex.core.model.PolicyModel;

import notifications.NotificationListener;

import notifications.NotificationService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import storage.SettingsStore;

/**
 * Holds the SMS rules built from policy 70030. matches2 runs the action of every rule that matches
 * an incoming message.
 */
public class SmsManagedRules implements RuleMatcher, NotificationListener {
    public static final String NOTIFICATION_CATEGORY = SmsManagedRules.class.getCanonicalName() + ".NOTIFICATION_CATEGORY";
    private final Context context;
    private final Handler handler;
    private final AppLogger logger;
    private final PackageManager packageManager;
    private final SettingsStorage policyRepository;
    private final Set<Rule> rules = new HashSet();
    private final SettingsStore settings;
    private final NotificationService stateController;

    public SmsManagedRules(Context context, SettingsStorage policyRepository, SettingsStore settings, NotificationService stateController, AppLogger logger, PackageManager packageManager, Handler handler) {
        this.context = context;
        this.policyRepository = policyRepository;
        this.settings = settings;
        this.stateController = stateController;
        this.logger = logger;
        this.packageManager = packageManager;
        this.handler = handler;
    }

    // Turns a wildcard ('*', '?') expression into a case-insensitive, fully anchored pattern
    private Pattern wildcardToPattern(String wildcard) {
        // The whole expression is quoted first, then each '*' and '?' closes the quote, inserts its
        // wildcard and reopens the quote. '?' matches zero or one character. Example: "55?-*"
        // becomes "^\Q55\E.?\Q-\E.*\Q\E$".
        wildcard = Pattern.quote(wildcard).replace("*", "\\E.*\\Q").replace("?", "\\E.?\\Q");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("^");
        stringBuilder.append(wildcard);
        stringBuilder.append("$");
        return Pattern.compile(stringBuilder.toString(), 2);
    }

    /**
     * The payload is a flattened "package/class" component name. Failures are only logged, so
     * other matching rules still run.
     */
    private void launchComponent(final String payload) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(ComponentName.unflattenFromString(payload));
        try {
            launchActivity(intent);
        } catch (Exception e) {
            this.logger.logError("failed to launch activity", e);
        }
    }

    /**
     * The payload is a package name. A package with no launch intent is logged and skipped, not
     * treated as an error.
     */
    private void launchPackage(String payload) {
        try {
            Intent launchIntent = this.packageManager.getLaunchIntentForPackage(payload);
            if (launchIntent != null) {
                launchActivity(launchIntent);
            } else {
                this.logger.logInfo("[LaunchUri] Cannot get start intent");
            }
        } catch (Exception e) {
            this.logger.logError("failed to launch app", e);
        }
    }

    @Override
    public boolean matches2(final String sender, final String text, final boolean stateEnabled) {
        // While the state is disabled, no rule fires and nothing is launched or stored.
        if (!stateEnabled) {
            return false;
        }
        boolean isMatched = false;
        // Every matching rule runs its action, not just the first. HashSet order is unspecified,
        // so if several action-40 rules match, the last one to run sets the stored key.
        for (final Rule rule : this.rules) {
            if (rule.getSenderPattern().matcher(sender).matches() && rule.getTextPattern().matcher(text).matches()) {
                int action = rule.getAction();
                if (action == 20) {
                    // Launch the app now and retry after 5 and 15 seconds
                    if (rule.getPayload().contains("/")) {
                        launchComponent(rule.getPayload());
                    } else {
                        launchPackage(rule.getPayload());
                    }
                    // Both retries are posted whether or not the first launch succeeded.
                    Runnable firstRetry = new Runnable() {
                        @Override
                        public void run() {
                            if (rule.getPayload().contains("/")) {
                                SmsManagedRules.this.launchComponent(rule.getPayload());
                            } else {
                                SmsManagedRules.this.launchPackage(rule.getPayload());
                            }
                        }
                    };
                    this.handler.postDelayed(firstRetry, 5000);
                    Runnable secondRetry = new Runnable() {
                        @Override
                        public void run() {
                            if (rule.getPayload().contains("/")) {
                                SmsManagedRules.this.launchComponent(rule.getPayload());
                            } else {
                                SmsManagedRules.this.launchPackage(rule.getPayload());
                            }
                        }
                    };
                    this.handler.postDelayed(secondRetry, 15000);
                } else if (action == 40) {
                    // Action 40 stores the payload, then requests a schedule update.
                    this.settings.putString("SmsManagedKey", rule.getPayload());
                    this.stateController.sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
                }
                // Any match counts as true, even for an action number that does nothing here.
                isMatched = true;
            }
        }
        return isMatched;
    }

    protected void launchActivity(Intent launchIntent) {
        // FLAG_ACTIVITY_NEW_TASK
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        this.context.startActivity(launchIntent);
    }

    @Override
    public void onNotification(String type, Bundle data) {
        List<PolicyModel> policies = this.policyRepository.getDeviceState().getStatus().getPolicyList(70030);

        // Each notification replaces the whole rule set rather than adding to it.
        this.rules.clear();

        for (PolicyModel policy : policies) {
            // Policies with empty properties contribute no rules.
            if (!StringUtils.isEmpty(policy.getProperties())) {
                try {
                    JSONObject policyProperties = new JSONObject(policy.getProperties());
                    // A missing "Content" array goes to the same catch as malformed JSON.
                    if (!policyProperties.has("Content")) {
                        throw new JSONException("The JSON object doesn't have content.");
                    }

                    JSONArray jsonRules = policyProperties.getJSONArray("Content");
                    // Rules are collected locally and added only after the whole policy parses.
                    // One bad entry therefore drops all of that policy's rules.
                    List<Rule> rules = new ArrayList(jsonRules.length());
                    for (int i = 0; i < jsonRules.length(); i++) {
                        JSONObject jsonObject = jsonRules.getJSONObject(i);
                        // All four fields are required; a missing one throws JSONException.
                        String phone = jsonObject.getString("Phone");
                        String text = jsonObject.getString("Text");
                        int action = jsonObject.getInt("Action");
                        String payload = jsonObject.getString("Payload");

                        Pattern senderPattern = wildcardToPattern(phone);
                        Pattern textPattern = wildcardToPattern(text);

                        Rule rule = new Rule(senderPattern, textPattern, action, payload);
                        rules.add(rule);
                    }
                    this.rules.addAll(rules);
                } catch (JSONException e) {
                    this.logger.logInfo("Cannot parse Sms Managed State policy: %s", e.getMessage());
                }
            }
        }
    }

    /**
     * Two rules are equal when action, both patterns and payload are equal.
     */
    private static class Rule {
        private final int action;
        private final String payload;
        private final Pattern senderPattern;
        private final Pattern textPattern;

        public Rule(Pattern senderPattern, Pattern textPattern, int action, String payload) {
            this.senderPattern = senderPattern;
            this.textPattern = textPattern;
            this.action = action;
            this.payload = payload;
        }

        protected boolean canEqual(Object other) {
            return other instanceof Rule;
        }

        public int getAction() {
            return this.action;
        }

        public String getPayload() {
            return this.payload;
        }

        public Pattern getSenderPattern() {
            return this.senderPattern;
        }

        public Pattern getTextPattern() {
            return this.textPattern;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Rule)) {
                return false;
            }
            Rule other = (Rule) o;
            if (!other.canEqual(this) || getAction() != other.getAction()) {
                return false;
            }
            Pattern senderPattern = getSenderPattern();
            Pattern otherSenderPattern = other.getSenderPattern();
            if (senderPattern != null ? !senderPattern.equals(otherSenderPattern) : otherSenderPattern != null) {
                return false;
            }
            Pattern textPattern = getTextPattern();
            Pattern otherTextPattern = other.getTextPattern();
            if (textPattern != null ? !textPattern.equals(otherTextPattern) : otherTextPattern != null) {
                return false;
            }
            String payload = getPayload();
            String otherPayload = other.getPayload();
            if (payload != null ? !payload.equals(otherPayload) : otherPayload != null) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses multiplier 59, with 43 standing in for a null field, over the same fields
            // equals compares.
            int result = getAction() + 59;
            Pattern senderPattern = getSenderPattern();
            int result2 = 43;
            result = (result * 59) + (senderPattern == null ? 43 : senderPattern.hashCode());
            Pattern textPattern = getTextPattern();
            result = (result * 59) + (textPattern == null ? 43 : textPattern.hashCode());
            String payload = getPayload();
            int i = result * 59;
            if (payload != null) {
                result2 = payload.hashCode();
            }
            return i + result2;
        }
    }
}
