/*
 * Listens for network-state changes on behalf of LoadKioskTask. When the extras report Internet,
 * it loads the task's page through the controller and then unregisters itself, so each
 * registration loads the page at most once.
 */
package com.jalvivex.mobivement.lockdown;

import android.os.Bundle;

import notifications.NotificationListener;

class NetworkStateListener implements NotificationListener {
    final LoadKioskTask loadKioskTask;

    NetworkStateListener(LoadKioskTask loadKioskTask) {
        this.loadKioskTask = loadKioskTask;
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        // A missing NETWORK_STATE_EXTRAS key reads as false, which leaves the listener registered
        // for the next change.
        boolean hasInternet = extras.getBoolean("NETWORK_STATE_EXTRAS");
        loadKioskTask.controller.logger.logDebug("Network state has changed in the kiosk loader listener. Has Internet: %s", hasInternet);
        if (hasInternet) {
            loadKioskTask.controller.loadTemplateWithRetry(loadKioskTask.page);
            loadKioskTask.controller.notificationService.removeListener(this);
        }

    }
}
