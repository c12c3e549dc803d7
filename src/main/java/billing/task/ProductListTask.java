/*
 * Loads a paged product list on a background thread and passes it to the callback when the task
 * completes. loadProducts requests page 1, then keeps requesting whatever page number the service
 * returns in NEXT_PAGING_INDEX until none comes back. For each page it picks the JSON request
 * (getPurchases) or the positional one (getOwnedItems), depending on whether the device supports
 * JSON requests. Each page's status goes through readBundle into the inherited result, and its
 * RESULT_LIST strings become ProductEntry objects in products. onPostExecute passes that list to
 * the callback together with result.
 */
package billing.task;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.billing.ProductEntry;
import app.iap.IapLogger;
import app.iap.ServiceUtils;
import app.resources2.ErrorStrings;
import iap.connector.IapConnector;

import java.util.ArrayList;

import org.json.JSONException;

public class ProductListTask extends BaseRequestTask<String, Void, Boolean> {
    private static final String TAG2 = "e";

    // ---------------------------------------------------------------------------
    // val
    // ---------------------------------------------------------------------------
    private String productIds;
    /**
     * Collects entries across all pages and is never cleared, so entries from earlier pages are
     * still present when a later page fails.
     */
    ArrayList<ProductEntry> products = new ArrayList<ProductEntry>();

    // ---------------------------------------------------------------------------
    // Initialize
    // ---------------------------------------------------------------------------
    public ProductListTask(Context context, IapConnector service,
                           String productIds, boolean test,
                           int mode, String packageName, ResultCallback callback) {
        super(context, service, test, mode, packageName, callback);
        this.productIds = productIds;
    }

    // ---------------------------------------------------------------------------
    // Load product list
    // ---------------------------------------------------------------------------
    private Bundle fetchPage(int pagingIndex) throws RemoteException {
        return service.getOwnedItems(packageName, productIds, pagingIndex, mode);
    }

    private Bundle fetchPageWithParams(int pagingIndex) throws RemoteException, JSONException {
        // params is a shared field, so each page rewrites productIds and pagingIndex in the same
        // object before it is serialised.
        addParams();
        params.put("productIds", productIds);
        params.put("pagingIndex", pagingIndex);
        return service.getPurchases(packageName, "9002", params.toString());
    }

    protected Boolean loadProducts(String... params) {
        Bundle bundle = null;
        int pagingIndex = 1;
        try {
            do {
                IapLogger.info(TAG2, "doInBackground: pagingIndex = " + pagingIndex);
                if (ServiceUtils.supportsJsonRequest(context)) {
                    bundle = fetchPageWithParams(pagingIndex);
                } else {
                    bundle = fetchPage(pagingIndex);
                }
                readBundle(bundle);
                // A non-zero status stops paging and still returns true; the error code stays in
                // result for the callback to inspect.
                if (result.getCode() != 0) {
                    IapLogger.error(TAG2, "Error : " + result.getMessage());
                    return true;
                }
                String nextPagingIndex = bundle.getString("NEXT_PAGING_INDEX");
                if (nextPagingIndex != null && nextPagingIndex.length() > 0) {
                    // A non-numeric value throws NumberFormatException, which the outer catch
                    // turns into the -1002 generic error; a value of 0 or less ends the loop after
                    // this page's items are added.
                    pagingIndex = Integer.parseInt(nextPagingIndex);
                    IapLogger.info(TAG2, "PagingIndex = " + nextPagingIndex);
                } else {
                    // With no next index, the loop ends once this page's items are added; for
                    // example, if page 1 returns "2" and page 2 returns nothing, the loop runs
                    // twice.
                    pagingIndex = -1;
                }

                ArrayList<String> arrayList = bundle
                        .getStringArrayList("RESULT_LIST");
                if (arrayList != null) {
                    for (String productString : arrayList)
                    {
                         ProductEntry product = new ProductEntry(productString);
                        products.add(product);
                    }
                } else {
                    IapLogger.info(TAG2, "Bundle Value 'RESULT_LIST' is null.");
                }
            } while (pagingIndex > 0);
        } catch (Exception e) {
            // Any exception, such as a RemoteException from the connector, records the generic
            // error, and items collected before it stay in products.
            result.setStatus(-1002, context.getString(ErrorStrings.generic_error));
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadProducts(params);
    }

    // ---------------------------------------------------------------------------
    // Deliver Result
    // ---------------------------------------------------------------------------
    protected void deliverResult(Boolean aBoolean) {
        // The Boolean from doInBackground is ignored; the callback always receives the TaskResult
        // and the list, whether loading succeeded or failed.
        callback.onResult(result, products);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        deliverResult(aBoolean);
    }

}
