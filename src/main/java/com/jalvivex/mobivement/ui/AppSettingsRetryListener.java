/*
 * Listener that PaymentCallback passes after a payment error: like the success listener,
 * confirming opens this app's system settings screen and dismissing finishes the callback's
 * SettingsActivity.
 */
package com.jalvivex.mobivement.ui;

import app.util.IntentUtils;
import com.jalvivex.mobivement.purchase.PurchaseConfirmationDialog;

class AppSettingsRetryListener implements PurchaseConfirmationDialog.ConfirmationListener {
    final PaymentCallback callback;

    AppSettingsRetryListener(PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.startActivity(IntentUtils.createAppSettingsIntent(callback.activity.getPackageName(), callback.activity.getPackageManager()));
    }

    @Override
    public void onDismiss() {
        callback.activity.finish();
    }
}
