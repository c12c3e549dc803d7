/*
 * Listener that PaymentCallback passes with a successful purchase result: confirming opens this
 * app's system settings screen via IntentUtils, and dismissing finishes the SettingsActivity that
 * the callback holds.
 */
package com.jalvivex.mobivement.ui;

import app.util.IntentUtils;
import com.jalvivex.mobivement.purchase.PurchaseConfirmationDialog;

class AppSettingsRedirectListener implements PurchaseConfirmationDialog.ConfirmationListener {
    final PaymentCallback callback;

    AppSettingsRedirectListener(PaymentCallback callback) {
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
