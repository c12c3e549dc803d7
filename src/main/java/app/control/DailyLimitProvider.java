package app.control;

import app.core2.AppLogger;
import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.IntArrayLookup;
import app.result.Result;
import app.settings.SettingsStorage;
import app.util.StringUtils;

import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges all daily limit policies into one seven-entry lookup and caches it until the daily reset.
 */
public class DailyLimitProvider implements DailyLimitPolicyProvider
{
    private final AppLogger logger;
    private final SettingsStorage deviceStatusProvider;
    private Result cachedLimits;

    public DailyLimitProvider(AppLogger logger, SettingsStorage deviceStatusProvider)
    {
        this.logger = logger;
        this.deviceStatusProvider = deviceStatusProvider;
    }

    private Result computeDailyLimit(DeviceStatusModel status)
    {
        // No limit policies yields an empty result, which is distinct from a week of 86400
        // entries.
        List<PolicyModel> limits = status.getPolicyList(10125);

        if(limits.isEmpty())
            return Result.empty();

        int[] result = new int[7];

        // 86400 seconds (a whole day) means no limit for that weekday
        Arrays.fill(result, 0, 7, 86400);

        for(PolicyModel limit : limits)
        {
            if (!StringUtils.isEmpty(limit.getProperties()))
            {
                try
                {
                    JSONObject settings = new JSONObject(limit.getProperties());

                    JSONArray limits1 = settings.getJSONArray("Limits");

                    // A policy without exactly seven entries is skipped whole, not partly applied.
                    if (limits1.length() != 7)
                    {
                        logger.logInfo("Incorrect dayly limit policy");
                        continue;
                    }

                    for (int i = 0; i < limits1.length(); i++)
                    {
                        int currentLimit = limits1.getInt(i);

                        // The smaller non-negative limit wins per weekday. For example, 3600 and
                        // 7200 for the same day give 3600. A day still at 86400 takes whatever
                        // value the next policy gives.
                        if ((currentLimit >= 0 && currentLimit < result[i]) || result[i] == 86400)
                        {
                            result[i] = currentLimit;
                        }
                    }
                }
                catch (JSONException e)
                {
                    // A malformed policy is logged and skipped. Values it wrote before failing
                    // stay in the result.
                    logger.logInfo("Error parcing a DaylyLimitPolicy: " + e.getMessage());
                }
            }
        }

        return Result.of(new IntArrayLookup(result));
    }

    @Override
    public void onDailyReset() {
        cachedLimits = null;
    }

    @Override
    public Result get() {
        // Computed on the first call after construction or after onDailyReset. An empty result is
        // cached as well.
        if(cachedLimits == null)
            cachedLimits = computeDailyLimit(deviceStatusProvider.getDeviceState().getStatus());
        return cachedLimits;
    }
}
