/*
 * Turns package install and uninstall broadcasts into event-log entries whose message is the JSON
 * object {"BundleId": name}. When a remove is immediately followed by an install of the same
 * package, or the reverse, the pair is folded into one update: the last logged event is rewritten
 * with type 503 instead of adding a new entry. Uninstalling this app itself is logged as 503
 * directly. Every notification that gets past reading params, whatever its category, marks the
 * installed-apps list as changed.
 */
package app.control2;

import app.core.BroadcastActions;
import app.device.policy.EventLogger;
import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

import android.content.Context;
import android.os.Bundle;

import com.jalvivex.core.model.EventModel;

import notifications.NotificationListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationStateListener implements NotificationListener {

    private final Context context;
    private final AppLogger logger;
    private final EditableSettingsStorage settings;
    private final EventLogger eventReporter;

    public ApplicationStateListener(Context context,
                                    AppLogger logger,
                                    EditableSettingsStorage settings,
                                    EventLogger eventReporter) {
        this.context = context;
        this.logger = logger;
        this.settings = settings;
        this.eventReporter = eventReporter;
    }

    @Override
    public synchronized void onNotification(String category, Bundle params) {

        // The message string is built once and compared verbatim with the last event's message, so
        // matching depends on identical JSON text. A JSONException is only logged, which leaves an
        // empty object.
        JSONObject bundleRef = new JSONObject();
        String applicationName = params.getString("APP_NAME");
        try {
            bundleRef.put("BundleId", applicationName);
        } catch (JSONException e) {
            logger.logInfo(e.getMessage());
        }

        // An install is logged as 501. If the last event is a 502 removal of the same package,
        // that event becomes 503 instead.
        if (category.equals(BroadcastActions.appInstalledAction)){
            EventModel eventModel = eventReporter.getLastEvent();

            if (null != eventModel &&
                    eventModel.getEventType() == 502 &&
                    eventModel.getMessage().equals(bundleRef.toString())) {
                logger.logDebug("[ApplicationStateListener] %s was just removed, so treat it as update", applicationName);
                eventReporter.saveEvent(eventModel, 503);
            } else {
                eventReporter.showNotification(501,
                        bundleRef.toString());
            }
        } else if (category.equals(BroadcastActions.appUninstalledAction)){
            // Uninstalling this app's own package is always logged as 503, without looking at the
            // last event.
            if (context.getPackageName().equals(applicationName)){
                eventReporter.showNotification(503,
                        bundleRef.toString());
            } else {
                EventModel eventModel = eventReporter.getLastEvent();

                if (null != eventModel &&
                        eventModel.getEventType() == 501 &&
                        eventModel.getMessage().equals(bundleRef.toString())) {
                    // A removal right after a 501 install of the same package rewrites that
                    // install event to 503 rather than logging 502.
                    eventReporter.saveEvent(eventModel, 503);
                } else {
                    eventReporter.showNotification(502,
                            bundleRef.toString());
                }
            }
        }
        // This is set for every category that reaches here, including categories that matched
        // neither branch.
        settings.setInstalledAppsChanged(true);
    }
}
