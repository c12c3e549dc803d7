/*
 * Provider whose get yields the daily limit policy, with an onDailyReset hook.
 */
package app.dayLimit;

import javax.inject.Provider;

public interface DailyLimitPolicyProvider extends Provider {
    void onDailyReset();
}
