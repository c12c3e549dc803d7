package com.jalvivex.mobivement.policyprocessor;

import app.core2.AppLogger;
import app.device.DataCollectionScheduleListener;
import app.policy.processor.PolicyProcessor;
import app.schedule.IntervalSchedule;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import storage.AppliedPolicyStorage;

import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies type 10010. It takes the smallest check-in and data-collection intervals across all
 * policies, and runs only when the token set changes or force is set.
 */
public class CheckinPolicyProcessor implements PolicyProcessor {
    private final String tag = getClass().getCanonicalName();
    private final AppLogger logger;
    private final EditableSettingsStorage settings;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final ScheduleManager scheduleManager;
    private final DataCollectionScheduleListener dataCollectionScheduleListener;

    public CheckinPolicyProcessor(AppLogger logger,
                                  EditableSettingsStorage settings,
                                  AppliedPolicyStorage appliedPolicyStorage,
                                  ScheduleManager scheduleManager,
                                  DataCollectionScheduleListener dataCollectionScheduleListener) {
        if (logger == null) throw new NullPointerException("logger is marked non-null but is null");
        if (settings  == null) throw new NullPointerException("applicationSettings is marked non-null but is null");
        if (appliedPolicyStorage == null) throw new NullPointerException("appliedPolicyStorage is marked non-null but is null");
        if (scheduleManager == null) throw new NullPointerException("scheduleManager is marked non-null but is null");
        if (dataCollectionScheduleListener == null) throw new NullPointerException("dataCollectionScheduleListener is marked non-null but is null");

        this.logger = logger;
        this.settings = settings;
        this.appliedPolicyStorage = appliedPolicyStorage;
        this.scheduleManager = scheduleManager;
        this.dataCollectionScheduleListener = dataCollectionScheduleListener;
    }

    @Override
    public void reset() {

    }

    @Override
    public void applyPolicies(boolean force) {

        DeviceStatusModel status = settings.getDeviceState().getStatus();
        List<PolicyModel> policies = status.getPolicyList(10010);
        Set<Long> policyTokens = new HashSet<>(policies.size());
        for (PolicyModel policy : policies) {
            policyTokens.add(policy.getToken());
        }


        Set<Long> tokens = appliedPolicyStorage.getTokenSet(10010);

        // Set comparison ignores order and duplicates. Both sets empty and not forced returns
        // here.
        if (policyTokens.equals(tokens) && !force) {
            logger.logDebug("[CheckinPolicyProcessor] no new policies");
            return;
        }

        // MAX_VALUE means no policy set a check-in interval, so check-in is then left unchanged.
        int minCheckin = Integer.MAX_VALUE;
        // Policies can only lower this starting value. With no policies it is still stored and
        // scheduled.
        int minDataCollection = 86400000;
        for (PolicyModel policy : policies) {
            String properties = policy.getProperties();
            try {
                JSONObject json = new JSONObject(properties);

                if (json.has("CheckinSchedule")) {
                    // getInt throws on a non-numeric value, which also skips
                    // DataCollectionSchedule for that policy.
                    minCheckin = Math.min(minCheckin, json.getInt("CheckinSchedule"));
                }

                if (json.has("DataCollectionSchedule")) {
                    minDataCollection = Math.min(minDataCollection, json.getInt("DataCollectionSchedule"));
                }
            } catch (JSONException e) {
                logger.logError("Cannot apply check-in schedule", e);
            }
        }

        // A zero or negative minimum is ignored. Because one such value wins the min, it blocks
        // the others: 300 and 0 give 0, so nothing is set.
        if (minCheckin > 0 && minCheckin < Integer.MAX_VALUE) {
            settings.setCheckInPeriod(minCheckin);
        }

        if (minDataCollection > 0) {
            settings.setDataReportingPeriod(minDataCollection);
            // The schedule is identified by this class's canonical name.
            IntervalSchedule dataCollectionSchedule = new IntervalSchedule(tag, minDataCollection, false);
            scheduleManager.schedule(dataCollectionSchedule, dataCollectionScheduleListener);
        }

        // Tokens are stored only after applying, so an exception above causes the work to repeat
        // on the next pass.
        appliedPolicyStorage.replaceTokenSet(policyTokens, 10010);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
