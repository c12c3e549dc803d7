/*
 * Purchase-result listener used after a failed purchase. Confirming starts the app's own launch
 * intent through the owning fragment, as the success listener does. Dismissing leaves the current
 * screen as it is.
 */
package com.jalvivex.mobivement.ui.childappstats;

import com.jalvivex.mobivement.purchase.PurchaseResultDialog;

import launcher.LaunchIntentFactory;

class LaunchAppOnDismissListener implements PurchaseResultDialog.Listener {

    final PurchaseCallback purchaseCallback;

    LaunchAppOnDismissListener(PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    @Override
    public void onConfirm() {
        purchaseCallback.owner.startActivity(
                LaunchIntentFactory.create(
                        purchaseCallback.owner.requireActivity().getPackageName(),
                        purchaseCallback.owner.requireActivity().getPackageManager()));
    }

    @Override
    public void onDismiss() {

    }

}
