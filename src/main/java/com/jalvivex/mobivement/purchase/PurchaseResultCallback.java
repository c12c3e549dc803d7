/*
 * Callback with a single method that receives a boolean result.
 */
package com.jalvivex.mobivement.purchase;

public interface PurchaseResultCallback {
    void onResult(boolean response);
}
