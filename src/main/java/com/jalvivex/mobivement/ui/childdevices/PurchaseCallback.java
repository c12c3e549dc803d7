/*
 * Listens for purchase recovery started from the device list: a recovered purchase marks the
 * fragment pending, and completion then refreshes a pending fragment's view model on the UI
 * thread.
 */
package com.jalvivex.mobivement.ui.childdevices;

import billing.PurchaseReceipt;
import billing.RecoveryListener;

class PurchaseCallback implements RecoveryListener {
    final DeviceListFragment fragment;

    PurchaseCallback(DeviceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        if (fragment.purchasePending)
            fragment.getActivity().runOnUiThread(() ->
                    fragment.viewModel.refresh());
    }

    @Override
    public void onRecovered(PurchaseReceipt info) {
        fragment.purchasePending = true;
    }
}
