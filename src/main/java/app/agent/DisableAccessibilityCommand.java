package app.agent;

import android.content.Context;
import android.os.Bundle;

import app.command.ResultCallback;
import app.core2.AppLogger;
import app.device.policy.SupportRequestBuilder;
import app.settings.SettingsStorage;
import com.jalvivex.core.gcm.CommandListener;
import device.DeviceInfo;
import com.google.common.base.Preconditions;

public class DisableAccessibilityCommand extends CommandListener {

    private final SupportRequestBuilder mailer;

    private final InstallInfo agentInfo;
    private final DeviceInfo deviceInfo;

    private final SettingsStorage deviceSettings;


    public DisableAccessibilityCommand(
            Context context,
            AppLogger logger,
            SettingsStorage deviceSettings,
            SupportRequestBuilder mailTaskFactory,
            DeviceInfo deviceInfo,
            InstallInfo agentInfo) {

        super("DonotUseAccessibility", logger);

        this.mailer = mailTaskFactory;
        this.deviceInfo = deviceInfo;
        this.agentInfo = agentInfo;
        Preconditions.checkNotNull(context, "context parameter can't be null.");
        this.deviceSettings = deviceSettings;
    }

    @Override
    protected void processCommand(Bundle extras) {
        getLogger().logDebug("[DonotUseAccessibilityGcmCommandListener][processCommand] - begin - extras=%s", extras);

        //set deviceSettings to not use accessibility and report it by email
        deviceSettings.setUseAccessibility(false);

        String msg =
            "<h1>Stopped using accessibility</h1>Family Name: " + deviceSettings.getGroupName() + "<br />";
        msg += "Device Title: " + deviceSettings.getDeviceName2() + "<br />";
        msg += "Device Manufacturer: " + deviceInfo.getManufacturer() + "<br />";
        msg += "Device Model: " + deviceInfo.getModel() + "<br />";
        msg += "Android Version: " + deviceInfo.getOsVersion() + "<br />";
        msg += "Agent Version: " + agentInfo.getVersionName() + "<br />";
        msg += "Agent Installation Source: " + agentInfo.getInstallerSource() + "<br />";

        mailer.submitSupportRequest("support@company.example", msg, true, new ResultCallback<Void, String>() {
            @Override
            public void onError(Throwable t) {
                getLogger().logError("Could not send admin logs", t);
            }

            @Override
            public void onFailure(String result) {
                getLogger().logInfo("Could not send admin logs: " + result);
            }

            @Override
            public void onSuccess(Void result) {
                getLogger().logDebug("Admin logs have been sent");
            }
        });
    }
}
