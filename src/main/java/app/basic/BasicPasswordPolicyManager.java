package app.basic;

import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.device.policy.NotificationDelivery;
import app.device.policy.PasswordPolicyManagerBase;
import text.TextManager;

/**
 * Password rules through the app's device administrator, for devices without an MDM.
 */
public class BasicPasswordPolicyManager extends PasswordPolicyManagerBase {

    public BasicPasswordPolicyManager(DevicePolicyManager devicePolicyManager,
                                      DevicePolicyController deviceAdmin,
                                      AppLogger logger,
                                      Context context,
                                      TextManager passwordMessages,
                                      NotificationManager notificationManager,
                                      NotificationDelivery notificationDelivery) {
        super(devicePolicyManager, deviceAdmin, logger, context, passwordMessages, notificationManager, notificationDelivery);
    }
}
