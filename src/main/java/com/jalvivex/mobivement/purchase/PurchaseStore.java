/*
 * Interface for verifying items, saving items, querying purchases and consuming them, with an
 * adapter that forwards each call to a BillingClientBuilder. The adapter adds no logic of its own.
 * It only supplies fixed first arguments to checkItem and saveItemRecord, and returns the
 * builder's boolean results unchanged.
 */
package com.jalvivex.mobivement.purchase;

import records.ItemQuery;
import records.ItemSaveRequest;
import records.PurchaseQuery;
import records.ResultCallback;

import state.BillingClientBuilder;

interface PurchaseStore {
    boolean verifyItem(ItemQuery query);

    void saveItem(ItemSaveRequest request);

    boolean checkPurchase(String productId, PurchaseQuery callback);

    boolean consumePurchase(String productId, String purchaseToken, ResultCallback callback);

    public final class PurchaseStoreAdapter implements PurchaseStore {
        private final BillingClientBuilder store;

        /**
         * The constructor is package-private, so only code in this package can build an adapter.
         */
        PurchaseStoreAdapter(BillingClientBuilder store) {
            this.store = store;
        }

        @Override
        public boolean verifyItem(ItemQuery query) {
            return this.store.checkItem("item", query);
        }

        @Override
        public void saveItem(ItemSaveRequest request) {
            this.store.saveItemRecord("", request);
        }

        @Override
        public boolean checkPurchase(String productId, PurchaseQuery callback) {
            return this.store.queryPurchase(productId, callback);
        }

        @Override
        public boolean consumePurchase(String productId, String purchaseToken, ResultCallback callback) {
            return this.store.consumeItem(productId, purchaseToken, callback);
        }
    }
}
