/*
 * Base service that records itself in a shared services monitor while started. When destroyed or
 * when its task is removed, it either schedules a delayed WorkManager job to restart itself or
 * drops itself from the monitor. The restart job is a RestartServiceWorker given this service's
 * class name, enqueued as unique work per class. onCreate must run before the other callbacks,
 * since it sets the logger and monitor they use.
 */
package com.jalvivex.core.android;

import app.core.AppComponentBase;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jalvivex.core.urlmgmt.workers.RestartServiceWorker;
import com.jalvivex.core.lifetime.BaseApplication;

import java.util.concurrent.TimeUnit;

import app.core2.AppLogger;

public abstract class PersistentService extends Service {

    /**
     * Two seconds expressed as 2000 milliseconds.
     */
    private static final long restartDelayMillis = TimeUnit.MILLISECONDS.convert(2, TimeUnit.SECONDS);

    protected long getRestartDelayMillis() {
        return restartDelayMillis;
    }

    /**
     * Checked in both onDestroy and onTaskRemoved to choose between scheduling a restart and
     * leaving the monitor.
     */
    protected boolean shouldRestartOnDestroy() {
        return true;
    }

    private AppLogger logger;
    private SynchronizedStringList servicesMonitor;

    /**
     * One name per concrete class, so each service type has its own restart slot.
     */
    private String restartWorkName() {
        return "PersistentService_Restart_Work_" + this.getClass().getName();
    }

    private void scheduleRestart() {
        logger.logDebug("[%s] is scheduling restart", this.getClass().getCanonicalName());

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RestartServiceWorker.class)
                .setInitialDelay(getRestartDelayMillis(), TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder()
                        .putString("EXTRA_SERVICE_CLASS_NAME", this.getClass().getName())
                        .build())
                .addTag("PersistentService_Restart_Work")
                .build();

        // KEEP leaves a restart already pending for this class as it is; for example,
        // onTaskRemoved followed by onDestroy within two seconds schedules only one restart.
        WorkManager.getInstance(this.getApplicationContext())
                .enqueueUniqueWork(restartWorkName(), ExistingWorkPolicy.KEEP, workRequest);

        // The service leaves the monitor even when a restart is scheduled, since it stays stopped
        // until the worker starts it again.
        servicesMonitor.remove(this.getClass().getCanonicalName());

        logger.logDebug("[%s] done scheduling restart", this.getClass().getCanonicalName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppComponentBase appComponent = BaseApplication.getInstance().getFeatureComponent();
        logger = appComponent.getLogger();
        servicesMonitor = appComponent.getServicesMonitor();
    }

    @Override
    public void onDestroy() {
        logger.logDebug("[%s] is being destroyed", this.getClass().getCanonicalName());
        if (shouldRestartOnDestroy()) {
            scheduleRestart();
        } else {
            servicesMonitor.remove(this.getClass().getCanonicalName());
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        logger.logDebug("[%s] is being started", this.getClass().getCanonicalName());
        // Registered under its canonical name, the same key that destroy and task removal take out
        // again.
        servicesMonitor.add(this.getClass().getCanonicalName());
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        logger.logDebug("[%s] is being removed", this.getClass().getCanonicalName());
        if (shouldRestartOnDestroy()) {
            scheduleRestart();
        } else {
            servicesMonitor.remove(this.getClass().getCanonicalName());
        }

        super.onTaskRemoved(rootIntent);
    }
}
