/*
 * Sends stored pending payments to a delivery sink and reports the combined outcome to queued
 * callers, one report at a time. enqueue adds a callback and calls drain. drain uses a counter so
 * that only one thread runs its loop, while later calls just raise the counter to ask for another
 * pass. The delivering flag, guarded by the queue's lock, keeps a second report from starting
 * until the current one completes; completion clears it and calls drain again. Each report reads
 * the active payments and delivers each one with a non-empty token. Confirmed payments are
 * removed, and the result is true only if all of them succeeded.
 */
package com.jalvivex.mobivement.purchase;

import com.jalvivex.core.model.PaymentModel;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.command.PaymentSink;
import app.command.ResultCallback;
import app.core2.AppLogger;

public class PaymentReporter {
    private final AppLogger logger;
    private final PurchaseStorage paymentStore;
    private final PaymentSink deliveryService;
    private final Queue<PurchaseResultCallback> pendingQueue = new ArrayDeque<>();
    /**
     * Counts drain requests; zero means no thread is inside the drain loop.
     */
    private final AtomicInteger drainCount = new AtomicInteger();
    /**
     * True while a report is running; read and written only under the pendingQueue lock.
     */
    private boolean delivering;

    public PaymentReporter(PurchaseStorage paymentStore,
                           PaymentSink deliveryService,
                           AppLogger logger) {
        this.paymentStore = paymentStore;
        this.deliveryService = deliveryService;
        this.logger = logger;
    }

    private void drain() {
        // Only the caller that moves the count up from zero runs the loop; any other caller just
        // records that another pass is wanted.
        if (drainCount.getAndIncrement() != 0) {
            return;
        }

        int missedWorkers = 1;
        do {
            PurchaseResultCallback callback;
            synchronized (pendingQueue) {
                // Nothing is taken while a report is running, so callbacks stay queued until the
                // completion path clears delivering.
                callback = delivering ? null : pendingQueue.poll();
                if (callback != null) {
                    delivering = true;
                }
            }
            if (callback != null) {
                processNext(callback);
            }

            // Subtracts the passes already handled and loops again if drain was called in the
            // meantime. E.g. two extra calls leave the count at 3, subtracting 1 gives 2, and the
            // next pass subtracts 2 to reach 0 and exit.
            missedWorkers = drainCount.addAndGet(-missedWorkers);
        } while (missedWorkers != 0);
    }

    private void processNext(PurchaseResultCallback callback) {
        // Makes sure the caller's callback runs at most once and delivering is cleared at most
        // once, even if the delivery chain answers twice.
        AtomicBoolean completed = new AtomicBoolean();
        PurchaseResultCallback singleCompletionCallback = success -> {
            if (completed.compareAndSet(false, true)) {
                try {
                    callback.onResult(success);
                } catch (RuntimeException e) {
                    logger.logError("[PaymentReporter] Cannot notify payment report completion", e);
                } finally {
                    synchronized (pendingQueue) {
                        delivering = false;
                    }
                    // If the report completes synchronously inside the drain loop, this call only
                    // raises the counter, and the running loop picks up the next callback.
                    drain();
                }
            }
        };

        try {
            reportPending(singleCompletionCallback);
        } catch (RuntimeException e) {
            logger.logError("[PaymentReporter] Cannot report pending payments", e);
            // A throw from reportPending still completes the report as failed, so later callbacks
            // get processed. The single-completion guard ignores this if the report had already
            // answered.
            singleCompletionCallback.onResult(false);
        }
    }

    private void reportPending(PurchaseResultCallback callback) {
        List<PaymentModel> payments;
        try {
            payments = paymentStore.getActivePayments();
        } catch (RuntimeException e) {
            logger.logError("[PaymentReporter] Cannot read pending payments", e);
            callback.onResult(false);
            return;
        }

        // The list must allow removal; otherwise the exception reaches processNext and the report
        // fails. Payments without a token are dropped, so a list where no payment has a token
        // reports success without sending anything.
        payments.removeIf(p -> p.getToken() == null || p.getToken().isEmpty());
        if (payments.isEmpty()) {
            callback.onResult(true);
            return;
        }

        // Counts outstanding deliveries. Whichever finishes last, in any order, reports
        // allSucceeded, e.g. three payments where one errors give false after the third answer.
        final AtomicInteger remaining = new AtomicInteger(payments.size());
        final AtomicBoolean allSucceeded = new AtomicBoolean(true);
        for (PaymentModel payment : payments) {
            deliver(payment, new PurchaseCallback() {
                @Override
                public void onSuccess() {
                    try {
                        // A confirmed payment is removed from storage so it is not sent again. A
                        // failure to remove it marks the whole report as unsuccessful.
                        paymentStore.removePendingPayment(payment);
                    } catch (RuntimeException e) {
                        logger.logError("[PaymentReporter] Cannot clear reported payment", e);
                        allSucceeded.set(false);
                    }
                    finishOne();
                }

                @Override
                public void onError(String token, String message) {
                    allSucceeded.set(false);
                    finishOne();
                }

                @Override
                public void cancel() {
                    allSucceeded.set(false);
                    finishOne();
                }

                private void finishOne() {
                    if (remaining.decrementAndGet() == 0) {
                        callback.onResult(allSucceeded.get());
                    }
                }
            });
        }
    }

    void deliver(final PaymentModel payment, final PurchaseCallback callback) {
        final AtomicBoolean completed = new AtomicBoolean();
        // Chooses the store label for the log line only, based on whether the token is non-empty.
        String store = payment.getToken() != null && !payment.getToken().isEmpty() ?
            "Google" : "Galaxy";
        logger.logVerbose("[PaymentReporter] Delivery requested. store=%s orderId=%s sku=%s purchaseTime=%s",
            store, payment.getOrderId(), payment.getSku(), payment.getPurchaseTime());
        try {
            // completed makes sure only the first of onError, onSuccess, onFailure or a
            // synchronous throw reaches the callback; any later answer is dropped without logging.
            deliveryService.sendPayment(payment, new ResultCallback<Void, String>() {
                @Override
                public void onError(String error) {
                    if (completed.compareAndSet(false, true)) {
                        logger.logInfo("[PaymentReporter] Delivery rejected. orderId=%s error=%s",
                            payment.getOrderId(), error);
                        callback.onError(payment.getOrderId(), error);
                    }
                }

                @Override
                public void onSuccess(Void result) {
                    if (completed.compareAndSet(false, true)) {
                        logger.logVerbose("[PaymentReporter] Delivery confirmed. orderId=%s",
                            payment.getOrderId());
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (completed.compareAndSet(false, true)) {
                        logger.logError("[PaymentReporter] Delivery failed. orderId=" + payment.getOrderId(), throwable);
                        callback.onError(payment.getOrderId(), throwable.getLocalizedMessage());
                    }
                }
            });
        } catch (RuntimeException e) {
            if (completed.compareAndSet(false, true)) {
                logger.logError("[PaymentReporter] Could not send payment. orderId=" + payment.getOrderId(), e);
                callback.onError(payment.getOrderId(), e.getMessage());
            }
        }
    }

    /**
     * Can be called from any thread. Each queued callback gets its own report run, and callbacks
     * are served in the order they arrive.
     */
    public void enqueue(PurchaseResultCallback callback) {
        synchronized (pendingQueue) {
            pendingQueue.add(callback);
        }

        drain();
    }
}
