package com.jalvivex.mobivement.purchase;

import com.android.billingclient.api.ProductDetails;

/**
 * Adapts a billing purchase to TokenProvider.
 */
final class BillingPurchaseItem implements TokenProvider {
    private final com.android.billingclient.api.ProductDetails purchase;

    BillingPurchaseItem(com.android.billingclient.api.ProductDetails purchase) {
        this.purchase = purchase;
    }

    @Override
    public String getToken() {
        ProductDetails.OneTimePurchaseOfferDetails result = purchase.getOneTimePurchaseOfferDetails();
        // Returns an empty string rather than null when the product has no one-time offer.
        return result == null ? "" : result.getFormattedPrice();
    }
}
