/*
 * Dagger member-injection helpers that assign the logger, the purchase manager and the
 * SmsStoreRegistry directly to a PurchaseActivity's fields. Those fields must therefore be visible
 * to this package.
 */
package com.jalvivex.mobivement.purchase;

import dagger.MembersInjector;

import app.core2.AppLogger;
import storage.SmsStoreRegistry;

public abstract class PurchaseActivityInjector implements MembersInjector<PurchaseActivity> {
    public static void injectLogger(PurchaseActivity instance, AppLogger l) {
        instance.logger = l;
    }

    public static void injectPurchaseManager(PurchaseActivity instance, PurchaseManager m) {
        instance.purchaseManager = m;
    }

    public static void injectStorageProvider(PurchaseActivity instance, SmsStoreRegistry s) {
        instance.storageProvider = s;
    }
}
