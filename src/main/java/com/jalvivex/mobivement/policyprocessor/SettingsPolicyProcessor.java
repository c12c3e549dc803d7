package com.jalvivex.mobivement.policyprocessor;

import android.content.Context;

import app.core2.AppLogger;
import app.policy.processor.PolicyProcessor;
import app.settings.EditableSettingsStorage;

import com.jalvivex.core.model.DeviceSettingsModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.GroupSettingsModel;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.mobivement.MobivementApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies group settings from policy 100 and device settings from policy 110, each only when
 * present.
 */
public class SettingsPolicyProcessor implements PolicyProcessor {
    private final Context context;
    private final EditableSettingsStorage settings;
    private final AppLogger logger;

    public SettingsPolicyProcessor(Context context,
                            AppLogger logger,
                            EditableSettingsStorage settings) {
        this.context = context;
        this.logger = logger;
        this.settings = settings;
    }

    @Override
    public void reset() {

    }

    @Override
    public void applyPolicies(boolean force) {
        // The status is read from the application context's settings, while the results are
        // written to the injected settings.
        DeviceStatusModel status = MobivementApplication.getMobivementContext().getSettings().getDeviceState().getStatus();

        PolicyModel policy = status.getPolicy(100);
        if (policy != null) {
            String json = policy.getProperties();
            GroupSettingsModel groupSettings;
            try {
                // On a parse failure this is logged and the stored group settings stay as they
                // were.
                groupSettings = GroupSettingsModel.fromJson(new JSONObject(json));
                settings.setGroupSettings(groupSettings);
            } catch (JSONException e) {
                logger.logError("Failed to grab Group settings from received json", e);
            }
        }

        policy = status.getPolicy(110);
        if (policy != null) {
            try {
                DeviceSettingsModel deviceSettings;
                deviceSettings = policy.getProps(DeviceSettingsModel.class);
                settings.setDeviceSettings(deviceSettings);
            } catch (com.google.gson.JsonSyntaxException e) {
                logger.logError("Failed to grab Device settings from received json", e);
            }
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
