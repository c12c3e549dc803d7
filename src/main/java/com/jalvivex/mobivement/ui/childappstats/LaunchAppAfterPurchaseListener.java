/*
 * Purchase-result listener used after a successful purchase. Confirming starts the app's own
 * launch intent, built from the host activity's package name and package manager, through the
 * fragment the callback holds. Dismissing does nothing.
 */
package com.jalvivex.mobivement.ui.childappstats;

import com.jalvivex.mobivement.purchase.PurchaseResultDialog;

import launcher.LaunchIntentFactory;

class LaunchAppAfterPurchaseListener implements PurchaseResultDialog.Listener {

    final PurchaseCallback purchaseCallback;

    LaunchAppAfterPurchaseListener(PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onConfirm() {
        purchaseCallback.owner.startActivity(
                LaunchIntentFactory.create(
                        purchaseCallback.owner.requireActivity().getPackageName(),
                        purchaseCallback.owner.requireActivity().getPackageManager()));
    }

}
