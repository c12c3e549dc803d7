package com.jalvivex.mobivement.purchase;

import com.android.billingclient.api.m_2;

/**
 * Adapts a billing purchase to TokenProvider.
 */
final class BillingPurchaseItem implements TokenProvider {
    private final com.android.billingclient.api.m_2 purchase;

    BillingPurchaseItem(com.android.billingclient.api.m_2 purchase) {
        this.purchase = purchase;
    }

    @Override
    public String getToken() {
        m_2.b_2 result = purchase.a();
        // Returns an empty string rather than null when purchase.a() gives null.
        return result == null ? "" : result.a();
    }
}
