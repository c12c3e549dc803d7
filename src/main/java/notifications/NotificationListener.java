package notifications;

import android.os.Bundle;

/**
 * Receives the actions posted on the NotificationService it is registered with.
 */
public interface NotificationListener {

    void onNotification(String action, Bundle extras);
}
