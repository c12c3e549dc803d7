/*
 * Base for app services that takes shared dependencies from the application's feature component in
 * onCreate. It adds foreground start and foreground checks on top of PersistentService's restart
 * handling. The fields stay null until onCreate runs, so subclasses must call super.onCreate
 * before using them. Restart on destroy follows isServiceActive, and onStartCommand returns
 * START_NOT_STICKY after the parent records the service as started.
 */
package com.jalvivex.core.android;

import app.core.AppComponentBase;

import app.util.ServiceUtils;

import app.device.policy.DevicePolicyController;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jalvivex.core.lifetime.BaseApplication;

import java.util.concurrent.ExecutorService;

import app.settings.SettingsStorage;

import app.core2.AppLogger;

import storage.SmsStoreRegistry;

public abstract class BaseService extends PersistentService {
    protected AppComponentBase appComponent;
    protected DevicePolicyController deviceSecurityManager;
    protected AppLogger logger;
    protected ExecutorService executorService;
    protected SmsStoreRegistry storageProvider;
    protected SettingsStorage settings;
    protected NotificationHolder foregroundNotificationHolder;

    /**
     * Whether the service still has work. A service without work is not restarted after it is
     * destroyed.
     */
    protected boolean isServiceActive() {
        return true;
    }

    @Override
    protected boolean shouldRestartOnDestroy() {
        // Routes the parent's restart decision through isServiceActive, so subclasses override
        // that method instead.
        return isServiceActive();
    }

    /**
     * Asks ServiceUtils about this concrete class and logs the answer; it uses logger, so it works
     * only after onCreate.
     */
    protected boolean isInForeground() {
        boolean isInForeground = ServiceUtils.isServiceInForeground(this, this.getClass());
        logger.logVerbose(this.getClass().getName() + " is in foreground: " + isInForeground);
        return isInForeground;
    }

    /**
     * Posts to the main looper, so startForeground runs on the main thread whatever thread calls
     * this. The notification id is fixed at 9 for every service that uses it, and any failure is
     * only logged.
     */
    protected void startForegroundSafely(Notification notification, int foregroundServiceType) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The startForeground overload that takes a service type exists only from API 29
                // (Q).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    this.startForeground(9, notification, foregroundServiceType);
                } else {
                    this.startForeground(9, notification);
                }
            } catch (Exception e) {
                logger.logVerbose(getClass().getName() + " can't start service in foreground. Missing permissions.");
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appComponent = BaseApplication.getInstance().getFeatureComponent();
        logger = appComponent.getLogger();
        settings = appComponent.getApplicationSettings();
        deviceSecurityManager = appComponent.getDeviceSecurityManager();
        executorService = appComponent.getExecutorService();
        storageProvider = appComponent.getStorageProvider();
        foregroundNotificationHolder = appComponent.getForegroundNotificationHolder();

        logger.logDebug("[%s] Created", this.getClass().getCanonicalName());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY means the system does not recreate the service on its own after killing
        // it.
        return START_NOT_STICKY;
    }
}
