/*
 * Verifies a group administrator password against the stored settings. On success it reports the
 * event through the analytics logger and then returns true.
 */
package app.util;

import app.core2.AppLogger;
import app.device.policy.EventLogger;
import app.settings.SettingsStorage;

public class GroupAdminChecker {

    private final SettingsStorage settings;
    private final AppLogger logger;
    private final EventLogger analytics;

    public GroupAdminChecker(SettingsStorage settings,
                             EventLogger analytics,
                             AppLogger logger) {

        this.settings = settings;
        this.analytics = analytics;
        this.logger = logger;
    }

    public boolean checkGroupAdministrator(String value) {
        // Null or empty input is rejected without consulting the stored password.
        if (StringUtils.isEmpty(value)) {
            return false;
        }

        if (settings.checkPassword(value)) {
            String payload = "{\"User\": \"Group Administrator\"}";
            // Event code 1700 is passed with a fixed JSON payload naming the user role; failed
            // attempts report nothing.
            analytics.showNotification(1700, payload);
            return true;
        } else {
            return false;
        }
    }
}
