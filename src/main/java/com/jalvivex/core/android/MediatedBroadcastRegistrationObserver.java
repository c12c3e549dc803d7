package com.jalvivex.core.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * Registers a MediatedBroadcastReceiver at runtime for the implicit broadcasts that a manifest
 * receiver no longer gets (network, Wi-Fi, power, battery and user-present), so they reach
 * BroadcastService the same way as the manifest-declared ones.
 */
public class MediatedBroadcastRegistrationObserver extends ImplicitBroadcastRegistrationLifecycleObserver<MediatedBroadcastReceiver> {

    public MediatedBroadcastRegistrationObserver(Context context) {
        super(context);
    }

    @Override
    protected BroadcastReceiver createReceiver() {
        return new MediatedBroadcastReceiver();
    }

    @Override
    protected IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        return filter;
    }
}
