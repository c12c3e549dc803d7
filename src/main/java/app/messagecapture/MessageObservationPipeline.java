package app.messagecapture;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;

import androidx.core.content.ContextCompat;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

/**
 * Watches the device's message store and calls back on every change (a message received, sent
 * or deleted). Watching needs READ_SMS.
 */
public class MessageObservationPipeline {
    private final Context context;
    private final SettingsStorage settings;
    private final AppLogger logger;
    private ContentObserver observer;

    public MessageObservationPipeline(Context context, SettingsStorage settings, AppLogger logger) {
        this.context = context;
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * Returns false when the store cannot be watched.
     */
    public synchronized boolean start(final Runnable onChange) {
        if (observer != null) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            logger.logDebug("[MessageObservationPipeline][start] - no READ_SMS permission");
            return false;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onChange.run();
            }
        };
        context.getContentResolver().registerContentObserver(Telephony.Sms.CONTENT_URI, true, observer);
        return true;
    }

    public synchronized void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    public synchronized boolean isStarted() {
        return observer != null;
    }
}
