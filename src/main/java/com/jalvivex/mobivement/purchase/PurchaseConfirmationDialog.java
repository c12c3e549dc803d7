/*
 * Shows the plan confirmation dialog for a license and passes the choice from its two buttons to a
 * ConfirmationListener.
 */
package com.jalvivex.mobivement.purchase;

import android.app.Activity;

import billing.LicenseType;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

public final class PurchaseConfirmationDialog {
    private final Activity activity;
    private final LicenseType product;
    private final boolean renewal;
    private final ConfirmationListener listener;

    public PurchaseConfirmationDialog(Activity a, LicenseType p, boolean r, ConfirmationListener l) {
        activity = a;
        product = p;
        renewal = r;
        listener = l;
    }

    public void show() {
        // Title and body follow the product: a renewal product gets the yearly strings and any
        // other product the monthly ones.
        int title = product.isRenewal() ? R.string.yearly_premium_title : R.string.monthly_premium_title;
        int text = product.isRenewal() ? R.string.yearly_renewal_plan_text : R.string.monthly_renewal_plan_text;
        // The renewal flag given to the constructor, not the product, picks the positive label:
        // got it when true, continue otherwise.
        int ok = renewal ? R.string.got_it_button : R.string.continue_button;
        DialogUtils.showSimpleDialog(
                activity,
                R.drawable.ic_done_inverted_24dp,
                title,
                activity.getString(text),
                ok,
                R.string.yearly_plan_dialog_button_close,
                listener::onConfirm,
                listener::onDismiss);
    }

    /**
     * onConfirm is handed to the dialog as the action for the first button, and onDismiss as the
     * action for the close button.
     */
    public interface ConfirmationListener {
        void onConfirm();

        void onDismiss();
    }
}
