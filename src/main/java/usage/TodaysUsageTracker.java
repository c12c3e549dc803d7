package usage;

import android.os.Bundle;

import app.device.policy.DailyLimitTracker;
import app.device.policy.TodaysAppUsageManager;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.PerAppLimitPolicyContent;
import com.jalvivex.core.model.PolicyModel;

import java.util.HashMap;
import java.util.Map;

import notifications.NotificationListener;

/**
 * Per-app daily limits (policy 15) against today's per-app usage. The limits are read again from
 * the device state on every notification it is registered for; where policies name the same app
 * twice, the smaller limit wins.
 */
public class TodaysUsageTracker extends DailyLimitTracker implements NotificationListener {

    private static final int PER_APP_LIMIT_POLICY = 15;

    private final SettingsStorage settingsStorage;

    public TodaysUsageTracker(TodaysAppUsageManager tracker, SettingsStorage settingsStorage) {
        super(tracker);
        this.settingsStorage = settingsStorage;
        reloadLimits();
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        reloadLimits();
    }

    private void reloadLimits() {
        Map<String, Integer> limits = new HashMap<>();
        for (PolicyModel policy : settingsStorage.getDeviceState().getStatus().getPolicyList(PER_APP_LIMIT_POLICY)) {
            PerAppLimitPolicyContent content;
            try {
                content = policy.getProps(PerAppLimitPolicyContent.class);
            } catch (RuntimeException e) {
                // An unreadable policy sets no limits.
                continue;
            }
            if (content == null) {
                continue;
            }
            for (Map.Entry<String, Integer> entry : content.buildLimitsMap().entrySet()) {
                Integer current = limits.get(entry.getKey());
                if (current == null || entry.getValue() < current) {
                    limits.put(entry.getKey(), entry.getValue());
                }
            }
        }
        usageCache = limits;
    }
}
