package app.accessibility;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;

import app.core2.AppLogger;
import app.device.policy.EventLogger;
import com.jalvivex.core.android.IntStore;
import com.jalvivex.core.android.SecureSettingObserverBase;
import notifications.NotificationService;

/**
 * Watches the global accessibility switch (Settings.Secure.ACCESSIBILITY_ENABLED).
 */
public class AccessibilityEnabledSetting extends SecureSettingObserverBase {

    public AccessibilityEnabledSetting(Context context,
                                       AppLogger logger,
                                       IntStore storage,
                                       Handler handler,
                                       EventLogger eventLogger,
                                       NotificationService notificationService) {
        super(context, logger, storage, handler, eventLogger, notificationService);
    }

    @Override
    protected String getPreferenceKey() {
        return Settings.Secure.ACCESSIBILITY_ENABLED;
    }
}
