/*
 * Base for setting managers that watch a value in Settings.Secure instead of Settings.System. It
 * passes every constructor argument to SettingManager and changes only the URI, so
 * registerObserver listens on the secure table.
 */
package com.jalvivex.core.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import app.core2.AppLogger;
import app.device.policy.EventLogger;
import notifications.NotificationService;

public abstract class SecureSettingObserverBase extends SettingManager {

    protected SecureSettingObserverBase(Context context,
                                        AppLogger logger,
                                        IntStore storage,
                                        Handler handler,
                                        EventLogger eventLogger,
                                        NotificationService notificationService) {
        super(context,
                logger,
                storage,
                handler,
                eventLogger,
                notificationService);
    }

    @Override
    protected Uri getUri() {
        // Subclasses supply the key through getPreferenceKey.
        return Settings.Secure.getUriFor(getPreferenceKey());
    }
}
