/*
 * Runs the in-app billing flows for buying, product loading and recovery, bridging the billing
 * client, the local receipt store and the delivery service. Each public operation is queued by
 * enqueueOperation and runs alone: busy is set when a task starts and is cleared by
 * SingleShotCallback after its final callback, which then starts the next task. Asynchronous
 * answers are re-posted to the main looper by postSafely, and each step shares an AtomicBoolean
 * with a timeout so only the first of answer or timeout acts. Purchases flow from the billing
 * client into stored records, then deliverAt sends each unreported record to the delivery service
 * one at a time, and drainRecords consumes the delivered ones in one billing call before running
 * the per-payment action.
 */
package com.jalvivex.mobivement.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import billing.LicenseType;
import billing.PendingPurchase;
import billing.PurchaseAction;
import billing.PurchaseReceipt;
import billing.RecoveryListener;
import billing.SkuType;

import app.billing.ProductEntry;
import app.billing.PurchaseData;
import app.billing.PurchaseStatus;
import app.core2.AppLogger;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.PaymentModel;
import com.jalvivex.mobivement.R;

import notifications.NotificationService;

import state.BillingClientBuilder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class GalaxyPurchaseManager extends BasePurchaseManager implements PurchaseManager {
    /**
     * Limit for each billing query, consume call and single record delivery; 60,000 ms is one
     * minute.
     */
    private static final long OPERATION_TIMEOUT_MS = 60_000L;

    private final Context context2;
    private final PurchaseStore billingClient;
    /**
     * Package-visible, like logger and mainHandler, because the callback classes in this package
     * use them directly.
     */
    final PurchaseStorage receiptStore;
    private final SettingsStorage sessionManager;
    private final PaymentReporter deliveryService;
    final AppLogger logger;
    /**
     * Every queue change and every billing answer handler runs on this main-looper handler, so
     * pendingTasks and busy are only touched from one thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();
    /**
     * True while a queued operation runs; SingleShotCallback clears it once that operation's
     * callback has fired.
     */
    boolean busy;

    public GalaxyPurchaseManager(final Context context,
                                 final NotificationService notificationService,
                                 final PurchaseStorage receiptStore,
                                 final PaymentReporter deliveryService,
                                 final SettingsStorage sessionManager,
                                 final AppLogger logger) {
        this(context, notificationService, receiptStore, deliveryService, sessionManager, logger,
                createBillingClient(context));
    }

    /**
     * Takes the billing client directly, while the public constructor builds the real one through
     * createBillingClient.
     */
    GalaxyPurchaseManager(final Context context,
                          final NotificationService notificationService,
                          final PurchaseStorage receiptStore,
                          final PaymentReporter deliveryService,
                          final SettingsStorage sessionManager,
                          final AppLogger logger,
                          final PurchaseStore billingClient) {
        super(context, notificationService, sessionManager, receiptStore);
        context2 = context;
        this.receiptStore = receiptStore;
        this.deliveryService = deliveryService;
        this.sessionManager = sessionManager;
        this.logger = logger;
        this.billingClient = billingClient;
    }

    /**
     * Configures the builder with the mode from PurchaseConfig and wraps it in the PurchaseStore
     * adapter.
     */
    private static PurchaseStore createBillingClient(final Context context) {
        final BillingClientBuilder builder = BillingClientBuilder.getInstance(context);
        builder.setOperationMode(PurchaseConfig.getOperationMode());
        return new PurchaseStore.PurchaseStoreAdapter(builder);
    }

    /**
     * No-op payment action for checkout, where nothing further is reported after consumption.
     */
    private static void ignorePayment(final PaymentModel payment) {
    }

    private PaymentModel buildPaymentModel(final String orderId, final String sku,
                                           final String purchaseDate, final String targetDeviceToken) {
        // Returns null when the order id or target token is empty or the sku maps to no
        // LicenseType; callers treat null as an unusable receipt. The sender device token and API
        // token come from the current session, and the purchase date goes through parseTimestamp.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(targetDeviceToken)
                || LicenseType.fromSku(sku) == null) {
            return null;
        }
        return new PaymentModel(sessionManager.getDeviceState().getDeviceToken(), targetDeviceToken,
                sessionManager.getDeviceState().getStatus().getApiToken(), 0d, "", parseTimestamp(purchaseDate),
                orderId, sku, SkuType.forSku(sku));
    }

    private void enqueueOperation(final PurchaseAction<PurchaseCallback> operation,
                                  final PurchaseCallback callback) {
        // Runs on the main looper; the completed flag is shared with SingleShotCallback, so the
        // caller's callback fires at most once per operation.
        mainHandler.post(() -> {
            final AtomicBoolean completed = new AtomicBoolean();
            final PurchaseCallback safeCallback = new SingleShotCallback(this, callback, completed);
            pendingTasks.add(() -> {
                try {
                    operation.accept(safeCallback);
                } catch (final RuntimeException exception) {
                    logger.logError("[GalaxyPurchaseManager] Purchase operation failed", exception);
                    safeCallback.onError("", getErrorMessage());
                }
            });
            // Starts the task at once when nothing else runs; otherwise it waits until the running
            // operation's callback clears busy.
            drainQueue();
        });
    }

    private Runnable scheduleTimeout(final AtomicBoolean completed,
                                      final PurchaseCallback callback,
                                      final String stage,
                                      final String purchaseId) {
        // If the timeout wins, the flag turns the late billing answer into a no-op; the caller
        // removes the returned runnable when the answer arrives first.
        final Runnable timeout = () -> {
            if (completed.compareAndSet(false, true)) {
                logger.logInfo("[GalaxyPurchaseManager] Samsung inquiry timed out. stage=%s purchaseId=%s",
                        stage, purchaseId);
                callback.onError(purchaseId, getErrorMessage());
            }
        };
        mainHandler.postDelayed(timeout, OPERATION_TIMEOUT_MS);
        return timeout;
    }

    final void postSafely(final Runnable action, final PurchaseCallback callback) {
        // Billing answers are moved onto the main looper here, and a RuntimeException becomes an
        // error on the given callback so the queued operation still finishes.
        mainHandler.post(() -> {
            try {
                action.run();
            } catch (final RuntimeException exception) {
                logger.logError("[GalaxyPurchaseManager] Receipt processing failed", exception);
                callback.onError("", getErrorMessage());
            }
        });
    }

    /**
     * Accepts dash- or dot-separated dates. Strict parsing plus the check that the whole string
     * was consumed rejects input with trailing text, such as a time followed by a zone letter, and
     * a null or unmatched value falls back to the current time instead of failing the receipt.
     */
    static long parseTimestamp(final String timestamp) {
        if (timestamp != null) {
            final String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm:ss"};
            for (final String pattern : formats) {
                final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                final ParsePosition position = new ParsePosition(0);
                final Date parsed = format.parse(timestamp, position);
                if (parsed != null && position.getIndex() == timestamp.length()) {
                    return parsed.getTime();
                }
            }
        }
        return System.currentTimeMillis();
    }

    final String getErrorMessage() {
        // Generic localized failure text, used wherever the billing client supplies no message of
        // its own.
        return context2.getString(R.string.purchase_failed_message);
    }

    private void recoverOwnedPurchases(final PurchaseCallback callback,
                                       final PurchaseAction<PaymentModel> action) {
        // Stored active payments without a token count as still pending; their order ids are
        // excluded from recovery below.
        final List<PaymentModel> unreadablePending = receiptStore.getActivePayments().stream()
                .filter(receipt -> TextUtils.isEmpty(receipt.getToken()))
                .collect(Collectors.toList());
        // When such payments exist, final success is turned into an error naming the first one's
        // order id (or an empty id), so the caller never sees success while one is outstanding.
        final PurchaseCallback finalCallback = wrapCallback(callback,
                unreadablePending.isEmpty() ? null : TextUtils.isEmpty(unreadablePending.get(0).getOrderId())
                        ? "" : unreadablePending.get(0).getOrderId());
        final AtomicBoolean completed = new AtomicBoolean();
        // The timeout reports to the unwrapped callback, as do the billing failures below.
        final Runnable timeout = scheduleTimeout(completed, callback, "owned", "");
        final boolean started = billingClient.verifyItem((result, purchases) -> postSafely(() -> {
            if (!completed.compareAndSet(false, true)) {
                return;
            }
            mainHandler.removeCallbacks(timeout);
            if (result.getCode() != 0) {
                callback.onError("", result.getMessage());
                return;
            }
            // Order ids already stored, plus the pending ones, are skipped so a purchase is never
            // added to the store twice.
            final Set<String> known = receiptStore.getGalaxyRecords().stream()
                    .map(record -> record.payment.getOrderId())
                    .collect(Collectors.toSet());
            for (final PaymentModel pending : unreadablePending) {
                known.add(pending.getOrderId());
            }
            String failedPurchaseId = null;
            if (purchases != null) {
                for (final PurchaseData purchase : purchases) {
                    if (purchase == null
                            || LicenseType.fromSku(purchase.getSku()) == null
                            || known.contains(purchase.getPurchaseId())) {
                        continue;
                    }
                    final String recipient = resolveRecipientToken(purchase);
                    final PaymentModel recovered = buildPaymentModel(purchase.getPurchaseId(), purchase.getSku(),
                            purchase.getPurchaseDate(), recipient);
                    // A purchase whose recipient cannot be resolved or that the store refuses
                    // stays unrecovered; its id (empty when null) becomes the failure to report,
                    // the last one winning.
                    if (recovered == null || !receiptStore.addPayment(recovered)) {
                        logger.logInfo("[GalaxyPurchaseManager] Cannot recover recipient. purchaseId=%s sku=%s",
                                purchase.getPurchaseId(), purchase.getSku());
                        failedPurchaseId = purchase.getPurchaseId() == null ? "" : purchase.getPurchaseId();
                        continue;
                    }
                    // Recorded so a duplicate entry later in the same billing list is skipped.
                    known.add(purchase.getPurchaseId());
                }
            }
            // The store is re-read so newly added payments are delivered together with older
            // undelivered records.
            deliverFrom(receiptStore.getGalaxyRecords(), 0, wrapCallback(finalCallback, failedPurchaseId), action);
        }, callback));
        // If verifyItem did not start and the timeout has not fired, the request fails at once and
        // the timeout is removed.
        if (!started && completed.compareAndSet(false, true)) {
            mainHandler.removeCallbacks(timeout);
            callback.onError("", getErrorMessage());
        }
    }

    /**
     * Prefers the token on the purchase; otherwise pending purchases for the same sku decide, but
     * only when exactly one distinct user id matches. For example, two pending entries for user A
     * give A, while entries for A and B give null, which makes buildPaymentModel reject the
     * purchase.
     */
    private String resolveRecipientToken(final PurchaseData purchase) {
        if (!TextUtils.isEmpty(purchase.getRecipientToken())) {
            return purchase.getRecipientToken();
        }
        final Set<String> tokens = new LinkedHashSet<>();
        for (final PendingPurchase pending : getRecipients()) {
            if (purchase.getSku().equals(pending.licenseType.purchaseSku)) {
                tokens.add(pending.userId);
            }
        }
        return tokens.size() == 1 ? tokens.iterator().next() : null;
    }

    private void deliverFrom(final List<PurchaseStorage.GalaxyRecord> records, final int index,
                             final PurchaseCallback callback, final PurchaseAction<PaymentModel> action) {
        // Starts a walk with an empty done list and no failure yet.
        deliverAt(records, index, new ArrayList<>(), null, callback, action);
    }

    final void deliverAt(final List<PurchaseStorage.GalaxyRecord> records, final int index,
                          final List<PurchaseStorage.GalaxyRecord> done, final String failedPurchaseId,
                          final PurchaseCallback callback, final PurchaseAction<PaymentModel> action) {
        // Walks records from index, collecting those ready to consume in done and keeping a single
        // failed purchase id, a later failure replacing an earlier one. At the end only done
        // records are consumed, and a recorded failure turns the final success into an error.
        if (index == records.size()) {
            drainRecords(done, wrapCallback(callback, failedPurchaseId), action);
            return;
        }
        final PurchaseStorage.GalaxyRecord current = records.get(index);
        // Reported records were delivered in an earlier pass and only need consuming.
        if (current.reported) {
            done.add(current);
            deliverAt(records, index + 1, done, failedPurchaseId, callback, action);
            return;
        }
        // Attempted but unreported means a previous delivery may or may not have landed, so it is
        // not resent; it stays stored and is reported as a failure.
        if (current.attempted) {
            logger.logInfo("[GalaxyPurchaseManager] Delivery requires support verification. purchaseId=%s",
                    current.payment.getOrderId());
            deliverAt(records, index + 1, done, current.payment.getOrderId(), callback, action);
            return;
        }
        // The intent is persisted before sending, so an interruption during delivery leaves the
        // record attempted rather than letting a later pass send it again.
        if (!receiptStore.markGalaxyAttempted(current.payment)) {
            logger.logInfo("[GalaxyPurchaseManager] Cannot persist delivery intent. purchaseId=%s",
                    current.payment.getOrderId());
            deliverAt(records, index + 1, done, current.payment.getOrderId(), callback, action);
            return;
        }
        final AtomicBoolean completed = new AtomicBoolean();
        // Unlike scheduleTimeout, this timeout continues with the next record, leaving this one
        // unconsumed and reported as failed.
        final Runnable timeout = () -> {
            if (completed.compareAndSet(false, true)) {
                logger.logInfo("[GalaxyPurchaseManager] Delivery timed out; retained for support. purchaseId=%s",
                        current.payment.getOrderId());
                deliverAt(records, index + 1, done, current.payment.getOrderId(), callback, action);
            }
        };
        mainHandler.postDelayed(timeout, OPERATION_TIMEOUT_MS);
        // DeliveryCallback shares completed and the timeout, and resumes the walk at index + 1
        // once the service answers.
        deliveryService.deliver(current.payment, new DeliveryCallback(this, completed, timeout,
                current,
                done, records, index, failedPurchaseId, callback, action));
    }

    final void drainQueue() {
        // Does nothing while an operation runs; busy stays true across that operation's
        // asynchronous steps until SingleShotCallback resets it.
        if (busy || pendingTasks.isEmpty()) {
            return;
        }
        busy = true;
        pendingTasks.remove().run();
    }

    /**
     * With a null id the callback is returned as is; otherwise success becomes an error naming
     * that id, while errors and cancels pass through. For example, if every other record was
     * consumed but one delivery timed out, the caller gets onError with the timed-out order id.
     */
    private PurchaseCallback wrapCallback(final PurchaseCallback callback,
                                          final String failedPurchaseId) {
        if (failedPurchaseId == null) {
            return callback;
        }
        return new PurchaseCallback() {
            @Override
            public void onError(final String purchaseId, final String message) {
                callback.onError(purchaseId, message);
            }

            @Override
            public void onSuccess() {
                callback.onError(failedPurchaseId, getErrorMessage());
            }

            @Override
            public void cancel() {
                callback.cancel();
            }
        };
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Every outcome, including failure and cancel, ends with listener.onComplete. Each consumed
     * payment is first reported through onRecovered.
     */
    @Override
    public void recoverPurchases(final RecoveryListener listener) {
        // The listener receives no error details: failures are only logged before onComplete.
        enqueueOperation(callback -> recoverOwnedPurchases(callback, payment -> reportRecovery(listener, payment)),
                new PurchaseCallback() {
                    @Override
                    public void onError(final String purchaseId, final String message) {
                        logger.logInfo("[GalaxyPurchaseManager] Recovery failed. purchaseId=%s error=%s",
                                purchaseId, message);
                        listener.onComplete();
                    }

                    @Override
                    public void onSuccess() {
                        listener.onComplete();
                    }

                    @Override
                    public void cancel() {
                        listener.onComplete();
                    }
                });
    }

    private static void reportRecovery(final RecoveryListener listener, final PaymentModel payment) {
        // The receipt carries the recipient token of the consumed payment.
        listener.onRecovered(new PurchaseReceipt(payment.getTargetDeviceToken(), null));
    }

    @Override
    public void payNow(final Activity mainActivity, final String recipientToken,
                         final LicenseType subscription,
                         final PurchaseCallback callback) {
        // Queued like every operation; the checkout body receives the single-shot wrapper, so its
        // callback also releases the queue.
        enqueueOperation(onReact -> payNowBody(recipientToken, subscription, onReact), callback);
    }

    private void payNowBody(final String recipientToken, final LicenseType subscription,
                            final PurchaseCallback callback) {
        // A missing recipient or license type fails before any billing call.
        if (TextUtils.isEmpty(recipientToken) || subscription == null) {
            callback.onError("", getErrorMessage());
            return;
        }
        // The purchase intent for this recipient and license type must be recorded before
        // checkout; it is ended on cancel here or after consumption in drainRecords.
        if (!receiptStore.startPurchaseFlow(recipientToken, subscription)) {
            callback.onError("", getErrorMessage());
            return;
        }
        final AtomicBoolean completed = new AtomicBoolean();
        logger.logVerbose("[GalaxyPurchaseManager] Checkout started. sku=%s",
                subscription.purchaseSku);
        // The completed flag separates the billing answer from the not-started failure below.
        final boolean started = billingClient.consumePurchase(subscription.purchaseSku,
                recipientToken, (result, purchase) -> postSafely(() -> {
                    if (!completed.compareAndSet(false, true)) {
                        return;
                    }
                    // Code 1 is handled as a user cancel: the recorded intent is ended and the
                    // caller gets cancel.
                    if (result.getCode() == 1) {
                        logger.logDebug("[GalaxyPurchaseManager] Checkout canceled. sku=%s",
                                subscription.purchaseSku);
                        receiptStore.endPurchaseFlow(recipientToken, subscription);
                        callback.cancel();
                        return;
                    }
                    if (result.getCode() == -1003) {
                        // Already owned: recover owned purchases and succeed only if this checkout's item is among them
                        final AtomicBoolean matched = new AtomicBoolean();
                        // The recovery result reaches the caller through CheckoutRecoveryCallback,
                        // still inside this queued operation, so the next operation waits for it.
                        recoverOwnedPurchases(new CheckoutRecoveryCallback(this, matched, callback),
                                payment -> {
                                    if (subscription.purchaseSku.equals(payment.getSku())
                                            && recipientToken.equals(payment
                                            .getTargetDeviceToken())) {
                                        matched.set(true);
                                    }
                                });
                        return;
                    }
                    if (result.getCode() != 0) {
                        logger.logInfo("[GalaxyPurchaseManager] Checkout failed: %s", result.getDetails());
                        callback.onError("", result.getMessage());
                        return;
                    }
                    // A successful answer must carry a purchase for the requested sku.
                    if (purchase == null || !subscription.purchaseSku.equals(purchase.getSku())) {
                        callback.onError("", getErrorMessage());
                        return;
                    }
                    // The purchase's own recipient token wins over the requested one when present.
                    final String recipient = TextUtils.isEmpty(purchase.getRecipientToken()) ? recipientToken
                            : purchase.getRecipientToken();
                    final PaymentModel payment = buildPaymentModel(purchase.getPurchaseId(), purchase.getSku(),
                            purchase.getPurchaseDate(), recipient);
                    // A payment that cannot be built or stored is reported with its purchase id.
                    if (payment == null || (recipientToken.equals(recipient)
                            ? !receiptStore.addPayment(payment)
                            : !receiptStore.addPayment(payment))) {
                        logger.logInfo("[GalaxyPurchaseManager] Cannot persist checkout receipt. purchaseId=%s sku=%s",
                                purchase.getPurchaseId(), purchase.getSku());
                        callback.onError(purchase.getPurchaseId(), getErrorMessage());
                        return;
                    }
                    logger.logVerbose("[GalaxyPurchaseManager] Checkout completed. purchaseId=%s sku=%s",
                            payment.getOrderId(), payment.getSku());
                    // The store is re-read to confirm exactly one entry with this order id, sku
                    // and requested recipient; a purchase whose recipient differs from the
                    // requested one fails here.
                    final List<PurchaseStorage.GalaxyRecord> records = receiptStore.getGalaxyRecords().stream()
                            .filter(record -> payment.getOrderId().equals(record.payment.getOrderId()))
                            .collect(Collectors.toList());
                    if (records.size() != 1
                            || !subscription.purchaseSku.equals(records.get(0).payment.getSku())
                            || !recipientToken.equals(records.get(0).payment
                            .getTargetDeviceToken())) {
                        logger.logInfo("[GalaxyPurchaseManager] Receipt identity or recipient mismatch. purchaseId=%s",
                                payment.getOrderId());
                        callback.onError(payment.getOrderId(), getErrorMessage());
                        return;
                    }
                    // Only this purchase is delivered and consumed, and the no-op action means
                    // nothing further is reported.
                    deliverFrom(records, 0, callback, GalaxyPurchaseManager::ignorePayment);
                }, callback));
        // A request that never started fails immediately with the generic message.
        if (!started && completed.compareAndSet(false, true)) {
            logger.logInfo("[GalaxyPurchaseManager] Checkout request not started. sku=%s",
                    subscription.purchaseSku);
            callback.onError("", getErrorMessage());
        }
    }

    @Override
    public void setupPayments(final ProductsListener callback, final PurchaseCallback productsCallback) {
        // productsCallback is the operation's single-shot completion callback; the
        // ProductsListener receives the catalog separately.
        enqueueOperation(onReact -> setupPaymentsBody(callback, onReact), productsCallback);
    }

    private void setupPaymentsBody(final ProductsListener callback,
                                   final PurchaseCallback productsCallback) {
        final AtomicBoolean completed = new AtomicBoolean();
        // On timeout the product listener is never called; only productsCallback gets the error.
        final Runnable timeout = scheduleTimeout(completed, productsCallback, "catalog", "");
        billingClient.saveItem((result, entries) -> postSafely(() -> {
            if (!completed.compareAndSet(false, true)) {
                return;
            }
            mainHandler.removeCallbacks(timeout);
            final boolean succeeded = result.getCode() == 0;
            if (!succeeded) {
                logger.logInfo("[GalaxyPurchaseManager] Product query failed: %s", result.getDetails());
            }
            // Products keep the billing client's order, keyed by sku; entries with no known
            // license type or an empty price are dropped, and a repeated sku keeps its last entry.
            final Map<String, TokenProviderAdapter> products = new LinkedHashMap<>();
            if (succeeded && entries != null) {
                for (final ProductEntry entry : entries) {
                    if (entry == null || LicenseType.fromSku(entry.getSku()) == null
                            || TextUtils.isEmpty(entry.getPrice())) {
                        continue;
                    }
                    products.put(entry.getSku(), new TokenProviderAdapter(entry));
                }
            }
            // The listener is called even on failure, then with an empty map.
            callback.onProductsLoaded(products);
            final boolean anyAvailable = !products.isEmpty();
            // Holds the error message used when no product is available: the billing message when
            // the query failed with one, otherwise the generic failure text.
            final String pendingFailureId = !succeeded && !TextUtils.isEmpty(result.getMessage())
                    ? result.getMessage() : getErrorMessage();
            // Pending receipts are always recovered after loading, and PendingRecoveryCallback
            // reports success if any product was listed, whatever the recovery outcome. For
            // example, a successful query whose entries all lack a price yields an empty map and
            // ends in an error with the generic message.
            recoverOwnedPurchases(
                    new PendingRecoveryCallback(this, anyAvailable, productsCallback,
                            pendingFailureId), GalaxyPurchaseManager::ignoreModel);
        }, productsCallback));
    }

    private static void ignoreModel(final PaymentModel payment) {
    }

    private void drainRecords(final List<PurchaseStorage.GalaxyRecord> records,
                              final PurchaseCallback callback,
                              final PurchaseAction<PaymentModel> action) {
        // Nothing delivered means nothing to consume, so success is immediate and no billing call
        // is made.
        if (records.isEmpty()) {
            callback.onSuccess();
            return;
        }
        // All delivered records are consumed in one billing call with comma-joined order ids;
        // billing failures, a start failure and the timeout are reported against the first
        // record's id.
        final String idsString = records.stream().map(record -> record.payment.getOrderId())
                .collect(Collectors.joining(","));
        final AtomicBoolean completed = new AtomicBoolean();
        final Runnable timeout = scheduleTimeout(completed, callback, "consume",
                records.get(0).payment.getOrderId());
        final boolean started = billingClient.checkPurchase(idsString,
                (result, statuses) -> postSafely(() -> {
                    if (!completed.compareAndSet(false, true)) {
                        return;
                    }
                    mainHandler.removeCallbacks(timeout);
                    if (result.getCode() != 0) {
                        callback
                                .onError(records.get(0).payment.getOrderId(), result.getMessage());
                        return;
                    }
                    final Map<String, Integer> statusByOrder = new LinkedHashMap<>();
                    if (statuses != null) {
                        for (final PurchaseStatus status : statuses) {
                            if (status != null) {
                                // A repeated purchase id keeps the status listed last.
                                statusByOrder.put(status.getPurchaseId(), status.getStatusCode());
                            }
                        }
                    }
                    String failedPurchaseId = null;
                    // Each record is checked on its own so one failure does not stop cleanup of
                    // the others; the last failing id is the one reported.
                    for (final PurchaseStorage.GalaxyRecord record : records) {
                        final Integer status = statusByOrder
                                .get(record.payment.getOrderId());
                        // Only status 0 or 4 counts as consumed, and a record with no status in
                        // the answer is a failure. For example, records A and B answered only with
                        // A:0 clean up A and report B.
                        final boolean accepted =
                                status != null && (status == 0 || status == 4);
                        if (!accepted) {
                            logger.logInfo("[GalaxyPurchaseManager] Consumption failed. purchaseId=%s status=%s",
                                    record.payment.getOrderId(), status);
                            failedPurchaseId = record.payment.getOrderId();
                            continue;
                        }
                        // The purchase flow is ended first, the stored payment is removed only if
                        // that succeeds, and the action runs only when both did.
                        final boolean cleaned =
                                receiptStore.endPurchaseFlow(record.payment.getTargetDeviceToken(),
                                        LicenseType.fromSku(record.payment.getSku()))
                                        && receiptStore.removeGalaxyPayment(record.payment);
                        if (cleaned) {
                            action.accept(record.payment);
                            logger.logVerbose("[GalaxyPurchaseManager] License activated and receipt consumed. purchaseId=%s sku=%s",
                                    record.payment.getOrderId(), record.payment.getSku());
                        } else {
                            logger.logInfo("[GalaxyPurchaseManager] Consumed receipt cleanup failed. purchaseId=%s",
                                    record.payment.getOrderId());
                            failedPurchaseId = record.payment.getOrderId();
                        }
                    }
                    if (failedPurchaseId != null) {
                        callback.onError(failedPurchaseId,
                                getErrorMessage());
                    } else {
                        callback.onSuccess();
                    }
                }, callback));
        if (!started && completed.compareAndSet(false, true)) {
            mainHandler.removeCallbacks(timeout);
            callback.onError(records.get(0).payment.getOrderId(), getErrorMessage());
        }
    }

}
