/*
 * Receives a notification action and its bundle, as forwarded by ServerCommandNotifier.
 */
package app.server;

import android.os.Bundle;

public interface ServerCommandCallback {
    void handleNotification(String notification, Bundle data);
}
