package com.jalvivex.mobivement.ui.childhome;

import android.app.Activity;

import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

import billing.PurchaseReceipt;
import billing.RecoveryListener;

import com.jalvivex.mobivement.purchase.PurchaseActivity;
import com.jalvivex.mobivement.purchase.PurchaseCallback;
import com.jalvivex.mobivement.purchase.PurchaseManager;

import storage.DeviceStorage;

import javax.inject.Inject;

/**
 * The child home's purchase entry: sets up the store, opens the purchase screen for this device
 * and recovers purchases that were paid but not delivered.
 */
public class PurchaseFlow {

    private final PurchaseManager purchaseManager;
    private final EditableSettingsStorage applicationSettings;
    private final DeviceStorage deviceStorage;
    private final AppLogger logger;

    @Inject
    public PurchaseFlow(PurchaseManager purchaseManager,
                        EditableSettingsStorage applicationSettings,
                        DeviceStorage deviceStorage,
                        AppLogger logger) {
        this.purchaseManager = purchaseManager;
        this.applicationSettings = applicationSettings;
        this.deviceStorage = deviceStorage;
        this.logger = logger;
    }

    public void initialize() {
        if (!purchaseManager.isSupported()) {
            logger.logInfo("[PurchaseFlow][initialize] - purchases are not supported");
            return;
        }
        purchaseManager.setupPayments(
                products -> logger.logDebug("[PurchaseFlow][initialize] - %d products loaded",
                        products == null ? 0 : products.size()),
                new PurchaseCallback() {
                    @Override
                    public void onError(String token, String message) {
                        logger.logWarning("[PurchaseFlow][initialize] - setup failed: %s", message);
                    }

                    @Override
                    public void onSuccess() {
                        logger.logDebug("[PurchaseFlow][initialize] - setup done");
                    }

                    @Override
                    public void cancel() {
                        logger.logDebug("[PurchaseFlow][initialize] - setup cancelled");
                    }
                });
    }

    public void startPurchase(Activity activity) {
        activity.startActivity(PurchaseActivity.createIntent(activity,
                deviceStorage.getDevice(applicationSettings.getDeviceState().getDeviceToken()), 0, 1));
    }

    public void showPurchaseDialog(Activity activity) {
        startPurchase(activity);
    }

    public void restorePurchases() {
        if (!purchaseManager.isSupported()) return;
        purchaseManager.recoverPurchases(new RecoveryListener() {
            @Override
            public void onRecovered(PurchaseReceipt receipt) {
                logger.logInfo("[PurchaseFlow][restorePurchases] - purchase recovered");
            }

            @Override
            public void onComplete() {
                logger.logDebug("[PurchaseFlow][restorePurchases] - recovery complete");
            }
        });
    }
}
