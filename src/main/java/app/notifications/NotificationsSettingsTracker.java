package app.notifications;

import android.content.Context;
import android.os.Handler;

import app.core2.AppLogger;
import app.device.policy.EventLogger;
import com.jalvivex.core.android.IntStore;
import com.jalvivex.core.android.SecureSettingObserverBase;
import notifications.NotificationService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Watches the list of apps granted notification policy (Do Not Disturb) access
 * (Settings.Secure "enabled_notification_policy_access_packages").
 */
@Singleton
public class NotificationsSettingsTracker extends SecureSettingObserverBase {

    private static final String ENABLED_NOTIFICATION_POLICY_ACCESS_PACKAGES = "enabled_notification_policy_access_packages";

    @Inject
    public NotificationsSettingsTracker(Context context,
                                        AppLogger logger,
                                        IntStore storage,
                                        Handler handler,
                                        EventLogger eventLogger,
                                        NotificationService notificationService) {
        super(context, logger, storage, handler, eventLogger, notificationService);
    }

    @Override
    protected String getPreferenceKey() {
        return ENABLED_NOTIFICATION_POLICY_ACCESS_PACKAGES;
    }
}
