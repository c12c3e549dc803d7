package com.jalvivex.core.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.AppComponentBase;
import com.jalvivex.core.lifetime.BaseApplication;

/**
 * Registers a ScreenChangeReceiver at runtime: screen on and off broadcasts reach no receiver
 * declared in the manifest.
 */
public class ScreenChangeRegistrationObserver extends ImplicitBroadcastRegistrationLifecycleObserver<ScreenChangeReceiver> {

    public ScreenChangeRegistrationObserver(Context context) {
        super(context);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppComponentBase component = BaseApplication.getInstance().getFeatureComponent();
                new ScreenChangeReceiver(component.getNotificationService(), component.getLogger()).onReceive(context, intent);
            }
        };
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        return filter;
    }
}
