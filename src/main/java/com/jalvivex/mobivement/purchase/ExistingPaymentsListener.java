/*
 * Answers a notification, and the lifecycle start of its owner, by recovering earlier purchases
 * when billing is supported, or by starting payment setup when it is not. Recovery runs only for
 * the parents profile with a known device state, and an AtomicBoolean guard allows one recovery in
 * flight at a time; the guard is cleared in onComplete or when starting recovery throws. If
 * onRecovered delivers any receipt before onComplete, the device manager is told once that a
 * purchase was recovered.
 */
package com.jalvivex.mobivement.purchase;

import app.agent.DeviceManager;

import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core2.AppLogger;
import app.settings.ProfileType;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import billing.PurchaseReceipt;
import billing.RecoveryListener;
import notifications.NotificationListener;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExistingPaymentsListener implements NotificationListener, DefaultLifecycleObserver {
    private final AppLogger logger;
    private final WhitelabelManager accountTypeProvider;
    private final PurchaseManager billingClient;
    private final SettingsStorage subscriptionSettings;
    private final DeviceManager notifier;
    /**
     * True from a successful compareAndSet until the recovery's onComplete or a start failure.
     */
    private final AtomicBoolean receiptRecoveryRunning = new AtomicBoolean();

    public ExistingPaymentsListener(AppLogger logger, WhitelabelManager accountTypeProvider, PurchaseManager billingClient, SettingsStorage subscriptionSettings, DeviceManager notifier) {
        this.logger = logger;
        this.accountTypeProvider = accountTypeProvider;
        this.billingClient = billingClient;
        this.subscriptionSettings = subscriptionSettings;
        this.notifier = notifier;
    }

    private void startReceiptRecovery(){
        // These early returns come before the guard, so they never leave it set.
        if (accountTypeProvider.getProfileType() != ProfileType.FOR_PARENTS) {
            return;
        }
        if (subscriptionSettings.getDeviceState().isUnknown()) {
            return;
        }
        // Atomic claim of the guard: a call made while another recovery is running returns here
        // without starting a second one.
        if(!receiptRecoveryRunning.compareAndSet(false, true)){
            return;
        }
        try {
            // A new flag per run, so a receipt from an earlier run does not trigger a notification
            // for this one.
            AtomicBoolean recoverySuccess = new AtomicBoolean();
            billingClient.recoverPurchases(new RecoveryListener() {
                @Override
                public void onComplete() {
                    // The guard is cleared whether or not anything was recovered.
                    receiptRecoveryRunning.set(false);
                    // At most one notification per run, however many receipts arrived.
                    if(recoverySuccess.get()){
                        notifier.onPurchaseRecovered();
                    }
                }

                @Override
                public void onRecovered(PurchaseReceipt purchaseReceipt) {
                    recoverySuccess.set(true);
                }
            });
        } catch(RuntimeException e){
            // Without this reset a synchronous failure would leave the guard true and block every
            // later recovery.
            receiptRecoveryRunning.set(false);
            logger.logError("[ExistingPaymentsListener] Cannot start receipt recovery", e);
        }
    }

    @Override
    public void onNotification(String s, Bundle bundle) {
        if(billingClient.isSupported()){
            startReceiptRecovery();
            return;
        }
        logger.logDebug("[ExistingPaymentsListener] Checking consumable managed products availability");
        // Setup needs the parents profile and the payment-setup setting; otherwise the
        // notification does nothing further.
        if (accountTypeProvider.getProfileType() == ProfileType.FOR_PARENTS && subscriptionSettings.isPaymentSetupEnabled()) {
            // The first argument is a do-nothing consumer, and the callback only logs, so the
            // setup outcome changes no state here.
            billingClient.setupPayments((x) -> {}, new PurchaseCallback() {
                @Override
                public void cancel() {
                }

                @Override
                public void onError(String code, String errorMessage) {
                    logger.logDebug("[ExistingPaymentsListener] Set up payment finished with error: %s.", errorMessage);
                }

                @Override
                public void onSuccess() {
                    logger.logDebug("[ExistingPaymentsListener] Set up payment successfully finished.");
                }
            });
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if(billingClient.isSupported()){
            startReceiptRecovery();
        }
    }
}
