/*
 * Shared base for purchase managers. It keeps the context, the notification service, the settings
 * and the purchase storage given at construction, and implements the startPurchase step of
 * PurchaseManager. A paid request fires a schedule-update notification and then shows a
 * confirmation dialog whose buttons report to the caller's listener. An unpaid request shows an
 * error dialog instead. Subclasses reach the stored started checkouts through getRecipients and
 * isRecorded, which read and add entries keyed by a device token and a license type.
 */
package com.jalvivex.mobivement.purchase;

import app.agent.NotificationActions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import billing.LicenseType;
import billing.PendingPurchase;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.SupportActivity;

import notifications.NotificationService;

import app.settings.SettingsStorage;

import java.util.List;

public abstract class BasePurchaseManager implements PurchaseManager {
    private final Context context;
    private final NotificationService tracker;
    private final SettingsStorage session;
    private final PurchaseStorage storage;

    public BasePurchaseManager(Context c, NotificationService t, SettingsStorage s, PurchaseStorage p) {
        context = c;
        tracker = t;
        session = s;
        storage = p;
    }

    /**
     * An empty or null productId gives a dialog with only a close button. Otherwise the message
     * names the product, and its contact-support button opens SupportActivity with a subject that
     * names that product.
     */
    private void showErrorDialog(Activity activity, String productId) {
        int appName = MobivementApplication.getAppConfig().getAppName();
        if (TextUtils.isEmpty(productId)) {
            DialogUtils.showSimpleDialog(activity, 0, appName, context.getString(R.string.pro_card_error_msg), 0, R.string.support_close_btn_transparent, null, null);
        } else {
            DialogUtils.showSimpleDialog(activity, 0, appName, context.getString(R.string.pro_card_error_msg_with_product, new Object[]{productId}), R.string.pro_error_contact_support_btn, R.string.pro_error_close_btn, () -> {
                Intent intent = SupportActivity.createIntent(context, "Failed to process order " + productId);
                activity.startActivity(intent);
            }, null);
        }
    }

    protected List<PendingPurchase> getRecipients() {
        return storage.getStartedPurchaseFlows();
    }

    /**
     * Returns the result of starting a checkout flow in storage, so false means the entry was not
     * recorded. GooglePurchaseManager.payNow reports false to its caller as an internal error.
     */
    protected boolean isRecorded(String token, LicenseType payload) {
        return storage.startPurchaseFlow(token, payload);
    }

    /**
     * The dialog's positive button label depends on whether the session status is active right
     * now.
     */
    private void showConfirmation(Activity activity, LicenseType product, PurchaseConfirmationDialog.ConfirmationListener callback) {
        new PurchaseConfirmationDialog(activity, product, session.isStatusActive(), callback).show();
    }

    @Override
    public void startPurchase(Activity activity, LicenseType product, boolean isPaid, String productId, PurchaseConfirmationDialog.ConfirmationListener callback) {
        // The notification fires before the dialog appears, so it is sent whatever the user then
        // chooses.
        if (isPaid) {
            tracker.fireNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
            showConfirmation(activity, product, callback);
        } else {
            showErrorDialog(activity, productId);
        }
    }
}
