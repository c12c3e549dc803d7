/*
 * Turns the GPS started and stopped broadcast actions into notifications shown through the event
 * logger, each with its own numeric id and empty text.
 */
package app.location;

import android.content.Context;
import android.os.Bundle;

import app.core.BroadcastActions;
import notifications.NotificationListener;
import app.device.policy.EventLogger;
import app.settings.EditableSettingsStorage;
import text.TextManager;

public class GpsNotificationListener implements NotificationListener {

    private final EventLogger sink;
    private final Context context;
    private final EditableSettingsStorage tracker;
    private final TextManager store;

    public GpsNotificationListener(Context context,
                                   EventLogger sink,
                                   EditableSettingsStorage tracker,
                                   TextManager store) {
        this.context = context;
        this.sink = sink;
        this.tracker = tracker;
        this.store = store;
    }

    @Override
    public void onNotification(String action, Bundle bundle) {
        // Calling equals on the constant lets a null or unknown action fall through with no
        // notification.
        if (BroadcastActions.gpsStarted.equals(action)) {
            sink.showNotification(1201, "");
        } else if (BroadcastActions.gpsStopped.equals(action)) {
            sink.showNotification(1202, "");
        }
    }
}
