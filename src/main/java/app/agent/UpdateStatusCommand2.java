package app.agent;

import android.content.Context;
import android.os.Bundle;

import app.core2.AppLogger;
import com.jalvivex.core.gcm.CommandListener;
import com.jalvivex.core.lifetime.BaseApplication;
import notifications.NotificationService;
import com.google.common.base.Preconditions;

public class UpdateStatusCommand2 extends CommandListener {

    private final NotificationService eventBus;
    private final DeviceManager deviceManager;
    private final Context context;

    public UpdateStatusCommand2(
            DeviceManager deviceManager,
            NotificationService eventBus,
            AppLogger logger,
            Context context) {

        super("UpdateStatus", logger);
        this.context = context;
        Preconditions.checkNotNull(deviceManager, "deviceManager parameter can't be null.");
        this.deviceManager = deviceManager;
        this.eventBus = eventBus;
    }

    @Override
    protected void processCommand(Bundle extras) {
        getLogger().logDebug("[UpdateDeviceStatusC2DMCommandListener][processCommand] - begin");

        final String statusCodeStr = extras.getString("StatusCode");
        final int statusCode;
        if (statusCodeStr != null) {
            statusCode = Integer.parseInt(statusCodeStr);
            getLogger().logDebug("[UpdateDeviceStatusC2DMCommandListener][processCommand] - status=%d", statusCode);
        } else {
            statusCode = -1;
        }

        handleStatus(statusCode);
        getLogger().logDebug("[UpdateDeviceStatusC2DMCommandListener][processCommand] - done");
    }

    public void handleStatus(int statusCode) {
        switch (statusCode) {
            case 5: {
                deviceManager.resetDevice();
                BaseApplication.getInstance().startHomeScreen(context);
                break;
            }
            default: {
                eventBus.fireNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
                eventBus.postNotification(NotificationActions.ACTION_REPORT_COLLECTED_DATA);
                break;
            }
        }
    }
}
