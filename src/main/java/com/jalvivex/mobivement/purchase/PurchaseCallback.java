/*
 * Three-way outcome contract used for catalog loads, payments and payment deliveries.
 */
package com.jalvivex.mobivement.purchase;

public interface PurchaseCallback {
    void onError(String token, String message);
    void onSuccess();
    void cancel();
}
