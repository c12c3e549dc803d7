/*
 * Receives a broadcast, reads its "referrer" string extra, logs it and hands it to
 * ReferralManager, which keeps only the latest value.
 */
package com.jalvivex.mobivement.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core2.AppLogger;

import com.jalvivex.mobivement.MobivementApplication;

import javax.inject.Inject;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Inject
    AppLogger logger;
    @Inject
    ReferralManager referralManager;

    public InstallReferrerReceiver() {
        // Fields are injected from the application component here, so the application instance
        // must exist before the receiver is built.
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        logger.logDebug("[InstallReferrerReceiver] referrer: %s", referrer);
        referralManager.setReferrer(referrer);
    }
}
