package com.jalvivex.core.appmgmt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.AppComponentBase;
import app.core.BroadcastActions;
import com.jalvivex.core.android.ImplicitBroadcastRegistrationLifecycleObserver;
import com.jalvivex.core.lifetime.BaseApplication;
import notifications.NotificationService;

/**
 * Follows switches between the device's users. When this user comes back to the foreground the
 * app in front is checked again, since it may have changed while another user was active.
 */
public class UserSwitchObserver extends ImplicitBroadcastRegistrationLifecycleObserver<BroadcastReceiver> {

    public UserSwitchObserver(Context context) {
        super(context);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
                    NotificationService bus = component == null ? null : component.getNotificationService();
                    if (bus != null) {
                        bus.fireNotification(BroadcastActions.foregroundAppCheck);
                    }
                } catch (RuntimeException e) {
                    // Without the application component there is no engine to ask.
                }
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        return new IntentFilter(Intent.ACTION_USER_FOREGROUND);
    }
}
