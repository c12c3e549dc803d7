/*
 * Handles the confirmation dialog after a successful payment: confirming starts the app's launch
 * intent from the package manager, and dismissing finishes the purchase activity reached through
 * the payment callback.
 */
package com.jalvivex.mobivement.purchase;

import app.util.IntentUtils;

class SuccessDialogListener implements PurchaseConfirmationDialog.ConfirmationListener {
    final PaymentCallback callback;

    SuccessDialogListener(PaymentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.startActivity(IntentUtils.getLaunchIntent(callback.activity.getPackageName(), callback.activity.getPackageManager()));
    }

    @Override
    public void onDismiss() {
        callback.activity.finish();
    }
}
