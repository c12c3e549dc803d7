/*
 * Registers itself in the constructor on the NotificationService for the authentication-completed
 * and activity-event names. On any notification it reruns ReceiverRegistry's three registrations
 * and then fires ACTION_STATE_CHANGED, but only when the code given at construction lies between
 * 0x8000 and 0x10000; otherwise notifications are ignored.
 */
package app.receivers;

import app.agent.NotificationActions;
import notifications.ActivityEventNames;
import notifications.NotificationListener;
import notifications.NotificationService;
import device.admin.AdminActions;

import android.os.Bundle;

public class RefreshTrigger implements NotificationListener {

    private final ReceiverRegistry registry;
    private final NotificationService dispatcher;
    private final int code;

    public RefreshTrigger(final ReceiverRegistry registry, final NotificationService dispatcher, final int code) {
        this.registry = registry;
        this.dispatcher = dispatcher;
        this.code = code;

        dispatcher.register(NotificationActions.ACTION_AUTHENTICATION_COMPLETED, this);
        dispatcher.register(ActivityEventNames.ACTIVITY_EVENT, this);
    }

    private void refresh() {
        // Both ends are inclusive: 32768 and 65536 pass, while 32767 or 65537 do nothing.
        if (code >= 0x8000 && code <= 0x10000) {
            registry.registerAll();
            registry.registerUninstallReceiver();
            registry.registerLicenseReceiver();
            dispatcher.fireNotification(AdminActions.ACTION_STATE_CHANGED);
        }
    }

    @Override
    public void onNotification(String s, Bundle bundle) {
        refresh();
    }
}
