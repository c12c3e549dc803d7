/*
 * Receives the products loaded during payment setup, as a raw map from string keys to
 * BillingPurchaseItem values.
 */
package com.jalvivex.mobivement.purchase;

import java.util.Map;

public interface ProductsListener {
    void onProductsLoaded(Map products);
}
