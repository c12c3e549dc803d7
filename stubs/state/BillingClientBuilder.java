// Stand-in for the Samsung IAP helper (Samsung IAP, not served). Only the called members. The
// Galaxy Store is not present on this host: every request is answered, on the main thread, with
// the store's "service unavailable" error and no items. It never answers with success (code 0).
package state;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.TaskResult;
import app.common.Types.OperationMode;

import records.ItemQuery;
import records.ItemSaveRequest;
import records.PurchaseQuery;
import records.ResultCallback;

import java.util.Collections;

public class BillingClientBuilder {
    /**
     * The helper's code for a store that cannot be reached.
     */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1001;

    private static BillingClientBuilder instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OperationMode operationMode = OperationMode.OPERATION_MODE_PRODUCTION;

    private BillingClientBuilder() {
    }

    public static synchronized BillingClientBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new BillingClientBuilder();
        }
        return instance;
    }

    public void setOperationMode(OperationMode mode) {
        this.operationMode = mode;
    }

    public OperationMode getOperationMode() {
        return operationMode;
    }

    private TaskResult unavailable() {
        TaskResult result = new TaskResult(ERROR_SERVICE_UNAVAILABLE, "Galaxy Store is not available on this device.");
        result.setTestMode(operationMode != OperationMode.OPERATION_MODE_PRODUCTION);
        return result;
    }

    /**
     * Owned items: none can be listed without the store.
     */
    public boolean checkItem(String productType, ItemQuery listener) {
        mainHandler.post(() -> listener.onOwnedItems(unavailable(), Collections.emptyList()));
        return true;
    }

    /**
     * Product details: none can be loaded without the store.
     */
    public void saveItemRecord(String productIds, ItemSaveRequest listener) {
        mainHandler.post(() -> listener.onProducts(unavailable(), Collections.emptyList()));
    }

    /**
     * Consumption: nothing is consumed without the store.
     */
    public boolean queryPurchase(String purchaseIds, PurchaseQuery listener) {
        mainHandler.post(() -> listener.onConsumed(unavailable(), Collections.emptyList()));
        return true;
    }

    /**
     * Payment: no payment can be made without the store.
     */
    public boolean consumeItem(String itemId, String passThroughParam, ResultCallback listener) {
        mainHandler.post(() -> listener.onPayment(unavailable(), null));
        return true;
    }
}
