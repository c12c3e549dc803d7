package com.jalvivex.core.appmgmt;

import app.core2.AppLogger;
import app.result.Result;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.TimeTablePolicyModel;

import javax.inject.Provider;

/**
 * Reads the time table (bedtime) policy 10120 from the device state. The parsed model is kept
 * until the policy's properties change; no policy, or one that cannot be read, gives an empty
 * result.
 */
public class TimeTablePolicyProvider implements Provider<Result<TimeTablePolicyModel>> {

    private static final int TIME_TABLE_POLICY = 10120;

    private final AppLogger logger;
    private final SettingsStorage settings;
    private String cachedProperties;
    private Result<TimeTablePolicyModel> cachedResult = Result.empty();

    public TimeTablePolicyProvider(AppLogger logger, SettingsStorage settings) {
        this.logger = logger;
        this.settings = settings;
    }

    @Override
    public synchronized Result<TimeTablePolicyModel> get() {
        PolicyModel policy = settings.getDeviceState().getStatus().getPolicy(TIME_TABLE_POLICY);
        if (policy == null || policy.getProperties() == null) {
            cachedProperties = null;
            cachedResult = Result.empty();
            return cachedResult;
        }
        if (policy.getProperties().equals(cachedProperties)) {
            return cachedResult;
        }
        cachedProperties = policy.getProperties();
        try {
            TimeTablePolicyModel model = policy.getProps(TimeTablePolicyModel.class);
            cachedResult = model == null ? Result.empty() : Result.of(model);
        } catch (RuntimeException e) {
            logger.logWarning("[TimeTablePolicyProvider][get] - cannot parse time table policy: %s", e.getMessage());
            cachedResult = Result.empty();
        }
        return cachedResult;
    }
}
