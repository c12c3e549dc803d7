package com.jalvivex.core.urlmgmt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.PersistentService;
import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.urlmgmt.workers.BrowserCheckerWorker;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.command.ComponentRegistry;
import app.core.AppComponentBase;
import app.core.BroadcastActions;
import app.core.ServiceActions;
import app.core2.AppLogger;
import app.remote.ServerUrls;
import app.settings.WhitelabelManager;
import notifications.NotificationListener;
import notifications.NotificationService;
import storage.SmsStoreRegistry;

/**
 * Keeps the Safe Browser's URL policy in step with the device's policies. While running it
 * answers the update/force-update/clear actions of the event bus and schedules
 * {@link BrowserCheckerWorker}, which asks for a periodic update.
 */
public class UrlsManagementService extends PersistentService implements NotificationListener {

    /** Unique name of the periodic browser check. */
    static final String BROWSER_CHECK_WORK = "UrlsManagementService_BrowserCheck";

    @Inject
    NotificationHolder foregroundNotificationHolder;
    @Inject
    NotificationService notificationService;
    @Inject
    ComponentRegistry remoteServiceProvider;
    @Inject
    SmsStoreRegistry storageProvider;
    @Inject
    ServerUrls urlProvider;
    @Inject
    WhitelabelManager whitelabelManager;

    private AppLogger logger;
    private SafeBrowserPolicyManager policyManager;
    private volatile boolean foregroundActive = false;
    /** Set by the stop action, so the service is not restarted after it. */
    private volatile boolean stopRequested = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.getInstance().getCoreComponent().inject(this);

        final AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        logger = appComponent.getLogger();
        policyManager = new SafeBrowserPolicyManager(getApplicationContext(), logger,
                appComponent.getApplicationSettings(), whitelabelManager.getClientProvider());

        notificationService.register(BroadcastActions.updateFirePhoenixPolicy, this);
        notificationService.register(BroadcastActions.forceUpdateFirePhoenixPolicy, this);
        notificationService.register(BroadcastActions.clearFirePhoenixPolicy, this);

        logger.logDebug("[UrlsManagementService][onCreate] - safe browser %s", whitelabelManager.getClientProvider());
    }

    @Override
    protected boolean shouldRestartOnDestroy() {
        return !stopRequested;
    }

    @Override
    public void onDestroy() {
        notificationService.unregister(this);
        stopForegroundService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        final String action = intent != null ? intent.getAction() : null;
        logger.logVerbose("[UrlsManagementService][onStartCommand] - %s", action);

        if (Objects.equals(action, ServiceActions.stopUrlsManagementAction)) {
            stopRequested = true;
            WorkManager.getInstance(getApplicationContext()).cancelUniqueWork(BROWSER_CHECK_WORK);
            policyManager.clearPolicy();
            stopForegroundService();
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        stopRequested = false;
        if (Objects.equals(action, ServiceActions.updateUrlsManagementAction)) {
            policyManager.updatePolicy();
        } else {
            // A start (or a restart with no intent) rewrites the whole policy.
            policyManager.resetPolicy();
        }
        scheduleBrowserCheck();
        startForegroundService();
        return START_NOT_STICKY;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (BroadcastActions.updateFirePhoenixPolicy.equals(action)) {
            policyManager.updatePolicy();
        } else if (BroadcastActions.forceUpdateFirePhoenixPolicy.equals(action)) {
            policyManager.resetPolicy();
        } else if (BroadcastActions.clearFirePhoenixPolicy.equals(action)) {
            policyManager.clearPolicy();
        }
    }

    private void scheduleBrowserCheck() {
        final PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(BrowserCheckerWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(getApplicationContext())
                .enqueueUniquePeriodicWork(BROWSER_CHECK_WORK, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    private void startForegroundService() {
        if (foregroundActive || foregroundNotificationHolder.getNotification() == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(9, foregroundNotificationHolder.getNotification(), 0);
            } else {
                startForeground(9, foregroundNotificationHolder.getNotification());
            }
            foregroundActive = true;
        } catch (RuntimeException e) {
            logger.logWarning("[UrlsManagementService][startForegroundService] - %s", e.getMessage());
        }
    }

    private void stopForegroundService() {
        if (!foregroundActive) {
            return;
        }
        try {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } finally {
            foregroundActive = false;
        }
    }
}
