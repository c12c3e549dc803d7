/*
 * Enforces password rules through DevicePolicyManager for the app's device admin component. Every
 * public operation first passes isAdminReady, which checks the controller's own flag, the admin
 * component and the system's view of that component. requireNewPasswordIfNeeded posts a reminder
 * notification and opens the system set-password screen when the current password falls short, and
 * it clears that reminder once the password is sufficient. applyPolicy writes the policy's limits
 * and wipePolicy resets them.
 */
package app.device.policy;

import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.ServiceActions;
import app.core2.AppLogger;
import app.notification.NotificationId;
import text.TextManager;

import com.jalvivex.core.gcm.GcmActionType;
import com.jalvivex.core.model.NotificationMessage;
import com.jalvivex.core.model.PasswordPolicy;

/**
 * Subclasses reach the policy manager, the admin controller and the logger through the protected
 * getters at the end.
 */
public abstract class PasswordPolicyManagerBase implements PasswordPolicyManager {

    private final DevicePolicyManager devicePolicyManager;
    private final DevicePolicyController deviceAdmin;
    private final AppLogger logger;
    private final Context context;
    private final TextManager passwordMessages;
    private final NotificationManager notificationManager;

    private final NotificationDelivery notificationDelivery;

    public PasswordPolicyManagerBase(DevicePolicyManager devicePolicyManager,
                                     DevicePolicyController deviceAdmin,
                                     AppLogger logger,
                                     Context context,
                                     TextManager passwordMessages,
                                     NotificationManager notificationManager,
                                     NotificationDelivery notificationDelivery) {
        this.devicePolicyManager = devicePolicyManager;
        this.deviceAdmin = deviceAdmin;
        this.logger = logger;
        this.context = context;
        this.passwordMessages = passwordMessages;
        this.notificationManager = notificationManager;
        this.notificationDelivery = notificationDelivery;
    }

    /**
     * Returns false, with a warning naming op, at the first failed check: the controller flag is
     * off, the component is null, the system does not list the admin as active, or that query
     * throws anything.
     */
    private boolean isAdminReady(String op) {
        if (!deviceAdmin.isAdminActive2()) {
            logger.logWarning("[PasswordPolicyManagerBase] %s: Device admin is not active.", op);
            return false;
        }

        ComponentName admin = deviceAdmin.getAdminComponent();
        if (admin == null) {
            logger.logWarning("[PasswordPolicyManagerBase] %s: Admin component is null.", op);
            return false;
        }

        try {
            if (!devicePolicyManager.isAdminActive(admin)) {
                logger.logWarning("[PasswordPolicyManagerBase] %s: DevicePolicyManager reports admin inactive for %s.",
                        op, admin.flattenToShortString());
                return false;
            }
        } catch (Throwable t) {
            logger.logWarning("[PasswordPolicyManagerBase] %s: Failed to verify admin active state (%s)",
                    op, t.getClass().getSimpleName());
            return false;
        }

        return true;
    }
    private Intent createSetPasswordIntent() {
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity Context; the same
        // intent is also carried inside the reminder notification.
        Intent setPasswordIntent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        setPasswordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return setPasswordIntent;
    }

    private void cancelPasswordNotification() {
        // Uses the same SET_PASSWORD id that notifyPasswordRequired posts under, so it removes
        // that reminder.
        notificationManager.cancel(NotificationId.SET_PASSWORD.toInt());
    }

    /**
     * Tapping the notification opens a message-box intent whose OK-button bundle carries
     * targetIntent.
     */
    private void notifyPasswordRequired(Intent targetIntent) {
        String passwordMessage = passwordMessages.getPasswordMessage();
        Intent intent = new Intent(ServiceActions.messageBoxAction);
        intent.putExtra("Action", GcmActionType.ACTION_MESSAGE.toInt());
        intent.putExtra("Message", passwordMessages.getPasswordMessage());

        Bundle okBundle = new Bundle();
        okBundle.putInt("OnOkAction", 1);
        okBundle.putParcelable("OnOkIntent", targetIntent);
        intent.putExtra("ButtonOkExtra", okBundle);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // The fixed SET_PASSWORD id makes a repeated prompt replace the earlier one and lets
        // cancelPasswordNotification find it.
        NotificationMessage.Builder builder = NotificationMessage.builder()
                .withTitle(passwordMessages.getPasswordTitle())
                .withMessage(passwordMessage)
                .withId(NotificationId.SET_PASSWORD.toInt());

        builder.withIntent(intent);

        builder.shouldVibrate();

        NotificationMessage message = builder.build();

        // The password message doubles as the notification subtext.
        notificationDelivery.deliver(message, passwordMessage);
    }


    private void launchSetPassword(Intent setPasswordIntent) {
        // The reminder is posted before the settings screen opens, so it stays in place if the
        // user leaves that screen without setting a password.
        notifyPasswordRequired(setPasswordIntent);
        context.startActivity(setPasswordIntent);
    }



    @Override
    public void requireNewPasswordIfNeeded() {
        if (!isAdminReady("requireNewPasswordIfNeeded")) {
            return;
        }

        if (!isActivePasswordSufficient()) {
            Intent setPasswordIntent = createSetPasswordIntent();
            launchSetPassword(setPasswordIntent);
        } else {
            cancelPasswordNotification();
        }
    }

    @Override
    public boolean isActivePasswordSufficient() {
        if (!isAdminReady("isActivePasswordSufficient")) {
            // Reports the password as sufficient when the admin cannot be used, so an unready
            // admin never produces a password prompt.
            return true;
        }
        return devicePolicyManager.isActivePasswordSufficient();
    }

    @Override
    public boolean applyPolicy(PasswordPolicy policy) {
        if (!isAdminReady("applyPolicy")) {
            return false;
        }

        ComponentName admin = deviceAdmin.getAdminComponent();

        // The policy's quality is mapped to the platform's quality constant before being set.
        devicePolicyManager.setPasswordQuality(admin, policy.getPasswordQuality().getSystemQuality());

        // Non-positive policy values are written as 0, which DevicePolicyManager treats as no
        // limit for each of these three settings.
        if (policy.getMaxFailedAttempts() > 0) {
            devicePolicyManager.setMaximumFailedPasswordsForWipe(admin, policy.getMaxFailedAttempts());
        } else {
            devicePolicyManager.setMaximumFailedPasswordsForWipe(admin, 0);
        }

        if (policy.getMaxInactivityToLock() > 0) {
            // The policy holds seconds and the platform expects milliseconds, so 300 becomes
            // 300000; the long literal keeps the product from overflowing int.
            devicePolicyManager.setMaximumTimeToLock(admin, policy.getMaxInactivityToLock() * 1000L);
        } else {
            devicePolicyManager.setMaximumTimeToLock(admin, 0);
        }

        if (policy.getPasswordMinimumLength() > 0) {
            devicePolicyManager.setPasswordMinimumLength(admin, policy.getPasswordMinimumLength());
        } else {
            devicePolicyManager.setPasswordMinimumLength(admin, 0);
        }

        // True means the settings were issued, not that the current password meets them.
        return true;
    }

    @Override
    public boolean wipePolicy() {
        if (!isAdminReady("wipePolicy")) {
            return false;
        }

        // Clears the failed-attempt, lock-timeout and minimum-length limits; password quality
        // keeps whatever applyPolicy last set.
        ComponentName admin = deviceAdmin.getAdminComponent();
        try {
            devicePolicyManager.setMaximumFailedPasswordsForWipe(admin, 0);
            devicePolicyManager.setMaximumTimeToLock(admin, 0);
            devicePolicyManager.setPasswordMinimumLength(admin, 0);
            return true;
        } catch (SecurityException e) {
            logger.logWarning("[PasswordPolicyManagerBase] wipePolicy: Missing uses-policy in admin XML (wipe-data). Please re-activate device admin. %s", e.getMessage());
            return false;
        }
    }

    protected DevicePolicyManager getDevicePolicyManager() {
        return devicePolicyManager;
    }

    protected DevicePolicyController getDeviceAdmin() {
        return deviceAdmin;
    }

    protected AppLogger getLogger() {
        return logger;
    }
}
