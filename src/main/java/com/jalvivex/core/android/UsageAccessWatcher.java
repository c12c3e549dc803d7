/*
 * Watches the usage-stats app op for this package and sends a notificationAccessAppsChangedSecond
 * message on every change the system reports. The listener is built once in the constructor, and
 * watching begins only when startWatchingUsageStats is called.
 */
package com.jalvivex.core.android;

import android.app.AppOpsManager;
import android.content.Context;

import app.core.BroadcastActions;

import notifications.NotificationService;

public class UsageAccessWatcher {

    private final Context context;
    private final AppOpsManager appOpsManager;
    private final AppOpsManager.OnOpChangedListener modeListener;

    public UsageAccessWatcher(Context context, NotificationService notificationService) {
        this.context = context;
        appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The listener ignores which op and package changed and always sends the same message.
        modeListener = (op, packageName) ->
                notificationService.sendMessage(BroadcastActions.notificationAccessAppsChangedSecond);
    }

    public void startWatchingUsageStats() {
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getPackageName(), modeListener);
    }
}
