package app.password;

import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;

import app.core2.AppLogger;
import app.device.policy.DevicePolicyController;
import app.device.policy.NotificationDelivery;
import app.device.policy.PasswordPolicyManagerBase;
import text.TextManager;

/**
 * Password rules through the device administrator for platform values 256 and 257.
 */
public class PasswordPolicyManagerAlt extends PasswordPolicyManagerBase {

    public PasswordPolicyManagerAlt(DevicePolicyManager devicePolicyManager,
                                    DevicePolicyController deviceAdmin,
                                    AppLogger logger,
                                    Context context,
                                    TextManager passwordMessages,
                                    NotificationManager notificationManager,
                                    NotificationDelivery notificationDelivery) {
        super(devicePolicyManager, deviceAdmin, logger, context, passwordMessages, notificationManager, notificationDelivery);
    }
}
