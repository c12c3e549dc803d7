package com.jalvivex.mobivement.context;

import android.os.Bundle;

import notifications.ActivityEventNames;
import notifications.NotificationListener;

import java.util.concurrent.ExecutorService;

import com.google.common.base.Preconditions;

/**
 * Shuts down the shared executor when the SHUTDOWN event arrives. Every other action is ignored.
 */
class ExecutorServiceNotificationListener implements NotificationListener {

    private final ExecutorService executorService;

    public ExecutorServiceNotificationListener(ExecutorService executorService) {
        Preconditions.checkNotNull(executorService, "executorService parameter can't be null.");
        this.executorService = executorService;
    }

    @Override
    public void onNotification(String action, Bundle data) {
        if (ActivityEventNames.SHUTDOWN.equals(action)) {
            // shutdown() lets already queued tasks finish but rejects any new submissions to this
            // executor.
            executorService.shutdown();
        }
    }
}
