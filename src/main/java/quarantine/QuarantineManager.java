package quarantine;

import android.os.Bundle;

import app.core.BroadcastActions;
import notifications.NotificationService;
import storage.QuarantineStore;

/**
 * Puts packages into quarantine. A quarantined package is blocked until the parents decide on
 * it: the addition is announced (newAppAddedToQuarantine, package under "APP_NAME") so it can be
 * reported, and the app in front is checked again.
 */
public class QuarantineManager {

    private final QuarantineStore quarantineStore;
    private final NotificationService notificationService;

    public QuarantineManager(QuarantineStore quarantineStore, NotificationService notificationService) {
        this.quarantineStore = quarantineStore;
        this.notificationService = notificationService;
    }

    public void add(String packageName) {
        quarantineStore.addToQuarantine(packageName);
        Bundle extras = new Bundle();
        extras.putString("APP_NAME", packageName);
        notificationService.fireNotification(BroadcastActions.newAppAddedToQuarantine, extras);
        notificationService.fireNotification(BroadcastActions.foregroundAppCheck);
    }
}
