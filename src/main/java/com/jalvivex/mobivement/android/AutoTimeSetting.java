package com.jalvivex.mobivement.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import app.core2.AppLogger;
import app.device.policy.EventLogger;
import com.jalvivex.core.android.IntStore;
import com.jalvivex.core.android.SettingManager;
import notifications.NotificationService;

/**
 * Tracks the "automatic date and time" switch (Settings.Global.AUTO_TIME).
 */
public class AutoTimeSetting extends SettingManager {

    public AutoTimeSetting(Context context,
                           AppLogger logger,
                           IntStore storage,
                           Handler handler,
                           EventLogger eventLogger,
                           NotificationService notificationService) {
        super(context, logger, storage, handler, eventLogger, notificationService);
    }

    @Override
    protected String getPreferenceKey() {
        return Settings.Global.AUTO_TIME;
    }

    @Override
    protected Uri getUri() {
        return Settings.Global.getUriFor(getPreferenceKey());
    }
}
