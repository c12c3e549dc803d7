package com.jalvivex.mobivement.host;

import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;

import java.util.List;

import app.agent.NotificationActions;
import app.device.policy.FamilyDevicesUpdater;

/**
 * A child's device enrolled in a family on the stand-in server, for the child's home screens.
 */
public class ChildHomeFamily extends PolicyServerHelper {

    public static final String ADMIN_PASSWORD = "secret-1";

    /**
     * Enrolls this device as the child, then has the family's devices and profile (the admin
     * password) fetched as the app's FamilyDevicesUpdater does when the enrollment's
     * authentication completes.
     */
    public ChildHomeFamily() throws Exception {
        enrollChild();
        final MobivementContext context = MobivementApplication.getMobivementContext();
        final FamilyDevicesUpdater updater = new FamilyDevicesUpdater(context.getStorageProvider().getDeviceStorage(),
                context.getApplicationSettings(), context.getRemoteServiceProvider().getTokenSink(),
                context.getNetworkState(), context.getNotificationService(), context.getLogger());
        updater.onNotification(NotificationActions.ACTION_AUTHENTICATION_COMPLETED, null);
        waitFor(() -> !parentDevices().isEmpty()
                && context.getApplicationSettings().checkPassword(ADMIN_PASSWORD));
    }

    public static List<DeviceModel> parentDevices() {
        return MobivementApplication.getMobivementContext().getStorageProvider().getDeviceStorage().getPendingDevices();
    }
}
