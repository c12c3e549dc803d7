package com.jalvivex.core.appmgmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import com.jalvivex.core.android.ImplicitBroadcastRegistrationLifecycleObserver;
import com.jalvivex.core.lifetime.BaseApplication;
import notifications.NotificationService;

/**
 * Turns the system's package broadcasts into the app's events, with the package under
 * "APP_NAME": appInstalledAction and appTrulyInstalledAction for a new install,
 * appUpdatedAction for a replacement, appUninstalledAction for a removal that is not part of an
 * update.
 */
public class AppInstallationObserver extends ImplicitBroadcastRegistrationLifecycleObserver<BroadcastReceiver> {

    public AppInstallationObserver(Context context) {
        super(context);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPackageBroadcast(intent);
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        return filter;
    }

    private static void onPackageBroadcast(Intent intent) {
        Uri data = intent.getData();
        String action = intent.getAction();
        if (data == null || action == null) {
            return;
        }
        final String packageName = data.getSchemeSpecificPart();
        final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        final NotificationService bus = getBus();
        if (bus == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("APP_NAME", packageName);
        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                if (!replacing) {
                    bus.fireNotification(BroadcastActions.appInstalledAction, extras);
                    bus.fireNotification(BroadcastActions.appTrulyInstalledAction, extras);
                }
                break;
            case Intent.ACTION_PACKAGE_REPLACED:
                bus.fireNotification(BroadcastActions.appUpdatedAction, extras);
                break;
            case Intent.ACTION_PACKAGE_REMOVED:
                if (!replacing) {
                    bus.fireNotification(BroadcastActions.appUninstalledAction, extras);
                }
                break;
            default:
                break;
        }
    }

    private static NotificationService getBus() {
        try {
            AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
            return component == null ? null : component.getNotificationService();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
