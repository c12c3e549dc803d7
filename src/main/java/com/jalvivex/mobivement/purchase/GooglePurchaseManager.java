/*
 * Runs Google Play billing for licenses. setupPayments connects the billing client and turns the
 * loaded product details into BillingPurchaseItem entries. payNow records a pending checkout and
 * launches the billing flow, and recoverPurchases restores purchases for all recorded checkouts.
 * Both flows give the client a callback that stores each receipt with its source and target device
 * tokens, marks consumed purchases, and clears recorded checkouts only after storage succeeds.
 * Each flow ends by enqueueing a callback on the PaymentReporter, and the caller or listener hears
 * the outcome only when that callback runs.
 */
package com.jalvivex.mobivement.purchase;

import app.util.StringUtils;

import android.app.Activity;
import android.content.Context;

import billing.CheckoutCallback;
import billing.ConsumeCallback;
import billing.LicenseType;
import billing.ProductDetailsCallback;
import billing.PurchaseReceipt;
import billing.RecoveryListener;

import com.android.billingclient.api.ProductDetails;
import com.jalvivex.core.market.GoogleBillingClient;
import com.jalvivex.mobivement.R;

import billing.PendingPurchase;

import app.core2.AppLogger;
import app.settings.SettingsStorage;
import notifications.NotificationService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GooglePurchaseManager extends BasePurchaseManager implements PurchaseManager {
    private final AppLogger logger;
    private final PaymentReporter recoveryManager;
    private final PurchaseStorage purchaseStorage;
    private final SettingsStorage session2;
    private final GoogleBillingClient billingClient;
    private PurchaseCallback checkoutCallback;
    private ProductsListener productsCallback;
    private final Context appContext;
    private final int storeType;
    /**
     * Set while a recovery is in progress. It is cleared only from the reporter's result callback,
     * or when reading the recipients fails.
     */
    private final AtomicBoolean recovering;

    public GooglePurchaseManager(Context c, AppLogger l, NotificationService t, PaymentReporter r,
                                 SettingsStorage s, GoogleBillingClient b, PurchaseStorage p) {
        super(c, t, s, p);
        storeType = 7;
        recovering = new AtomicBoolean();
        appContext = c;
        logger = l;
        recoveryManager = r;
        purchaseStorage = p;
        session2 = s;
        billingClient = b;
    }

    /**
     * A storage exception is logged and returned as false, so the billing callbacks can report the
     * failure instead of throwing.
     */
    private boolean persistConsumption(PurchaseReceipt record) {
        try {
            return purchaseStorage.markConsumed(record.item);
        } catch (RuntimeException e) {
            logger.logError("[GPPurchaseManager] Cannot persist Google consumption", e);
            return false;
        }
    }

    /**
     * One receipt may cover several SKUs. Each SKU that maps to a LicenseType clears the checkout
     * recorded for the receipt's target token. SKUs with no matching LicenseType are skipped.
     */
    private void clearCompletedPurchases(PurchaseReceipt record) {
        ArrayList<String> skus = (ArrayList<String>) record.item.getSkus();
        for (String p : skus) {
            LicenseType product = LicenseType.fromSku(p);
            if (product != null) {
                clearCheckout(record.targetToken, product);
            }
        }
    }

    private void clearCheckout(String token, LicenseType product) {
        try {
            purchaseStorage.endPurchaseFlow(token, product);
        } catch (RuntimeException e) {
            logger.logError("[GPPurchaseManager] Cannot clear completed checkout recipient", e);
        }
    }

    /**
     * Storage can supply a target token for this purchase, and that token replaces the receipt's
     * own. If storage gives none, the receipt keeps the target it already had. The purchase is
     * then stored with the current device token as source, that target, and the session's API
     * token.
     */
    private boolean persistReceipt(PurchaseReceipt r) {
        try {
            String sourceToken = session2.getDeviceState().getDeviceToken();
            String targetToken = purchaseStorage.getTargetDeviceToken(r.item, sourceToken);
            if (targetToken != null) {
                r.targetToken = targetToken;
            }
            boolean result = purchaseStorage.addPurchase(r.item, sourceToken, r.targetToken,
                    session2.getDeviceState().getStatus().getApiToken());
            return result;
        } catch (RuntimeException e) {
            logger.logError("[GPPurchaseManager] Cannot persist Google receipt", e);
            return false;
        }
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void recoverPurchases(RecoveryListener listener) {
        // A call made while a recovery is running restores nothing and completes at once, so its
        // listener still gets onComplete.
        if (!recovering.compareAndSet(false, true)) {
            listener.onComplete();
            return;
        }
        List targets;
        try {
            targets = getRecipients();
        } catch (RuntimeException e) {
            logger.logError("[GPPurchaseManager] Cannot read recovery recipients", e);
            recovering.set(false);
            listener.onComplete();
            return;
        }
        ConsumeCallback consume = new ConsumeCallback() {
            // Guards against onComplete running twice, once from the client and once from the
            // catch below.
            private final AtomicBoolean finished = new AtomicBoolean();
            private final AtomicBoolean failed = new AtomicBoolean();
            private final List<PurchaseReceipt> received = new CopyOnWriteArrayList<>();

            @Override
            public void onPurchaseConsumed(PurchaseReceipt record) {
                // A consumption that cannot be stored marks the whole recovery as failed, and it
                // is not reported to the listener.
                if (!persistConsumption(record)) {
                    failed.set(true);
                    return;
                }
                received.add(record);
                listener.onRecovered(record);
            }

            @Override
            public boolean persistReceipt(PurchaseReceipt r) {
                boolean persisted = GooglePurchaseManager.this.persistReceipt(r);
                if (!persisted) {
                    failed.set(true);
                }
                return persisted;
            }

            @Override
            public void onComplete() {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                // Recorded checkouts are only cleared when every receipt was stored
                if (!failed.get()) {
                    for (PurchaseReceipt r : received) {
                        clearCompletedPurchases(r);
                    }
                }
                // The flag is cleared and the listener completed only once the reporter returns,
                // so no new recovery can start before then. The reporter's result value is
                // ignored.
                recoveryManager.enqueue(new PurchaseResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        recovering.set(false);
                        listener.onComplete();
                    }
                });
            }
        };
        try {
            billingClient.restorePurchases(targets, consume);
        } catch (RuntimeException e) {
            logger.logError("[GPPurchaseManager] Cannot start Google recovery", e);
            // Going through onComplete means the recovering flag still gets reset by way of the
            // reporter, and the listener is still completed.
            consume.onComplete();
        }
    }

    @Override
    public void payNow(Activity activity, String deviceToken, LicenseType product, PurchaseCallback callback) {
        logger.logDebug("[GPPurchaseManager] Pay Now for device %s is initialized from %s", deviceToken,
                activity.getClass().getCanonicalName());
        boolean isNew;
        try {
            // A blank device token or a missing product fails before anything is stored.
            if (StringUtils.isEmpty(deviceToken) || product == null) {
                callback.onError("", appContext.getString(R.string.pro_error_internal_message));
                return;
            }
            // True when this checkout was not already recorded before this call
            isNew = ((List<PendingPurchase>) getRecipients()).stream()
                    .noneMatch(entry -> deviceToken.equals(entry.userId) && product == entry.licenseType);
            if (!isRecorded(deviceToken, product)) {
                callback.onError("", appContext.getString(R.string.pro_error_internal_message));
                return;
            }
        } catch (RuntimeException e) {
            logger.logError("[GPPurchaseManager] Cannot persist checkout recipient", e);
            callback.onError("", appContext.getString(R.string.pro_error_internal_message));
            return;
        }
        final LicenseType product2 = product;
        final String deviceToken2 = deviceToken;
        CheckoutCallback purchase = new CheckoutCallback() {
            @Override
            public void onFlowLaunched() {
            }

            @Override
            public boolean persistReceipt(PurchaseReceipt record) {
                // A receipt is stored only if it contains the SKU being bought. It is accepted
                // only if storing succeeded and its target token, which storage may have replaced,
                // equals this checkout's device token. For example, buying for token A while
                // storage maps the purchase to token B stores the receipt but returns false.
                return record.item.getSkus().contains(product2.purchaseSku) && GooglePurchaseManager.this.persistReceipt(record)
                        && deviceToken2.equals(record.targetToken);
            }

            @Override
            public void onError(String productId, String errorMessage) {
                callback.onError(productId, errorMessage);
            }

            @Override
            public void onCancelled() {
                // A checkout that was already recorded before this call stays recorded on cancel,
                // so cancelling a repeated attempt does not remove the earlier pending entry.
                if (isNew) {
                    clearCheckout(deviceToken2, product2);
                }
                callback.cancel();
            }

            @Override
            public void onPurchaseConsumed(PurchaseReceipt record) {
                logger.logDebug("[GPPurchaseManager] Received completed Google purchase");
                if (!persistConsumption(record)) {
                    callback.onError(record.item.getOrderId(), appContext.getString(R.string.pro_error_internal_message));
                    return;
                }
                // As with a cancel, a checkout that was recorded before this call stays in storage
                // after the purchase completes.
                if (isNew) {
                    clearCompletedPurchases(record);
                }
                // Success is reported only when the reporter returns true. False yields an error
                // that carries the order id and an empty message.
                recoveryManager.enqueue(new PurchaseResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            callback.onSuccess();
                        } else {
                            callback.onError(record.item.getOrderId(), "");
                        }
                    }
                });
            }
        };
        PendingPurchase payment = new PendingPurchase(deviceToken, product);
        billingClient.launchBillingFlow(activity, payment, purchase);
    }

    @Override
    public void setupPayments(final ProductsListener onProductsLoaded, PurchaseCallback callback) {
        logger.logDebug("[GPPurchaseManager] Setting up payment");
        checkoutCallback = callback;
        productsCallback = onProductsLoaded;
        // The reporter is given a callback that ignores its result, before the billing client
        // connects.
        recoveryManager.enqueue((boolean ready) -> {
        });
        final PurchaseCallback c = callback;
        billingClient.connect(new ProductDetailsCallback() {
            @Override
            public void onProductDetailsLoaded(Map products) {
                // LinkedHashMap keeps the client's product order. Entries with a null value are
                // dropped, so the listener can receive fewer products than the client loaded.
                Map<String, BillingPurchaseItem> entries = new LinkedHashMap<>();
                for (Map.Entry e : (Set<Map.Entry>) products.entrySet()) {
                    if (e.getValue() != null) {
                        entries.put((String) e.getKey(), new BillingPurchaseItem((ProductDetails) e.getValue()));
                    }
                }
                onProductsLoaded.onProductsLoaded(entries);
                // The caller hears success only after the listener has received the products.
                c.onSuccess();
            }

            @Override
            public void onError(String errorMessage) {
                c.onError("", errorMessage);
            }
        });
    }
}
