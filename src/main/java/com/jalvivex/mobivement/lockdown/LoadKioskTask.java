/*
 * Runs on the controller's single-thread executor and loads a lockdown page's template when
 * Internet is available. Otherwise it registers a NetworkStateListener that loads the page once
 * the network returns. It reads the controller's package-private logger, notification service and
 * connection manager directly.
 */
package com.jalvivex.mobivement.lockdown;

import app.network.NetworkActions;
import app.policy.web.LockdownPage;

class LoadKioskTask implements Runnable {
    final LockdownController controller;
    final LockdownPage page;

    LoadKioskTask(LockdownController controller, LockdownPage page) {
        this.controller = controller;
        this.page = page;
    }

    @Override
    public void run() {
        if (!controller.internetConnectionManager.refreshHasInternet()) {
            controller.logger.logVerbose("Cannot load kiosk mode resources because there is no Internet connection");
            controller.notificationService.addListener(NetworkActions.ACTION_NETWORK_STATE_CHANGED, new NetworkStateListener(this));
        } else {
            controller.loadTemplateWithRetry(page);
        }
    }
}
