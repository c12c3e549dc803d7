/*
 * Wraps Google Play Billing for the one-time in-app products listed in productSkus. connect builds
 * the BillingClient and starts the connection; a successful setup queries product details, and the
 * response fills per-SKU LiveData holders and a fallback map and answers the one-shot
 * productsCallback. launchBillingFlow, restorePurchases and persistAndConsume each call connect
 * first when not connected, then run again from the product-details callback. Purchases from
 * onPurchasesUpdated or a restore query are signature-checked, their receipts are handed to a
 * callback for persistence before consumeAsync runs, and consumed SKUs are set back to
 * unpurchased. purchaseCallback and productsCallback are single shared fields, so a newer call
 * replaces the callback of one still in flight.
 */
package com.jalvivex.core.market;

import res.StringResources;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import app.core2.AppLogger;
import app.settings.WhitelabelManager;

import billing.CheckoutCallback;
import billing.ConsumeCallback;
import billing.ProductDetailsCache;
import billing.ProductDetailsCallback;
import billing.PurchaseReceipt;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import billing.PendingPurchase;

import security.SignatureVerifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GoogleBillingClient implements LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener
{
    private final static String TAG = "Examplesoft:" + GoogleBillingClient.class.getSimpleName();

    /**
     * Callback of the checkout started by the latest launchBillingFlow; it is set to null after
     * cancel, error or consumption, and persistAndConsume and notifyFailure compare against it
     * before clearing it.
     */
    private CheckoutCallback purchaseCallback;

    private Context context;

    private WhitelabelManager settings;

    private AppLogger logger;

    /**
     * Holds only the PendingPurchase of the latest launchBillingFlow; consumePurchase copies it so
     * receipts can be matched to a user id.
     */
    private List pendingPurchases;

    /**
     * One-shot receiver of the next product-details result or setup error; connect overwrites it,
     * so an earlier caller still waiting on it is dropped.
     */
    private ProductDetailsCallback productsCallback;

    private BillingClient billingClient;

    /**
     * SKU to MutableLiveData<SkuState>; SKUs missing from this map are logged as unknown and
     * skipped whenever states are updated.
     */
    private final Map skuStates = new HashMap<>();

    /**
     * SKU to MutableLiveData<ProductDetails>; a details response posts only to SKUs that already
     * have a holder here.
     */
    private final Map productDetailsLiveData = new HashMap<>();

    /**
     * Plain copy of the last successful details response, read by launchBillingFlow when a holder
     * has no value yet, for example before a postValue has been applied on the main thread.
     */
    private final Map fallbackDetails = new HashMap<>();

    /**
     * Receives the whole SKU-to-details map after each successful query.
     */
    private final ProductDetailsCache detailsRepository = new ProductDetailsCache();

    /**
     * Purchase tokens whose persist-and-consume is in progress; a token already present makes a
     * second persistAndConsume for the same purchase return early.
     */
    private Set pendingConsumptions = new HashSet<>();

    /**
     * Starts four hours in the past so the first check in onActive() always requeries. At elapsedRealtime
     * 10,000 ms the gap is 14,410,000 ms, over the 14,400,000 ms limit.
     */
    private long lastRefreshTime = -4L * DateUtils.HOUR_IN_MILLIS;

    /**
     * Product ids queried as in-app products; they also seed the SKU holders created by connect.
     */
    public static final String[] productSkus = new String[]{
            "boomerang_1yr_license", "boomerang_1yr_renewal",
            "boomerang_1yr_10device", "boomerang_1yr_10device_renewal", "boomerang_1yr_10device_upgrade"};

    /**
     * Set true only by a successful onBillingSetupFinished and false on setup failure or
     * disconnect; the public entry points check it to decide whether to call connect first.
     */
    private Boolean connected = false;

    //region Initialization
    public static GoogleBillingClient getInstance()
    {
        // The client is created on the first call and the same one is returned afterward.
        return InstanceHolder.getInstance();
    }

    /**
     * Must run before connect or any purchase call, since those read context and logger, and
     * signature checks read the public key from settings.
     */
    public void init(Context context, WhitelabelManager settings, AppLogger logger)
    {
        this.context = context;
        this.settings = settings;
        this.logger = logger;
    }
    //endregion

    /**
     * Connects to Google Play Billing, or requeries the product details when already connected.
     */
    public void connect(@Nullable ProductDetailsCallback callback) {
       // Already connected: adds holders only for SKUs that lack them, keeping existing LiveData,
       // then requeries; the result arrives in onProductDetailsResponse.
       if(connected){
           createSkuHolders(Arrays.asList(productSkus));

           productsCallback = callback;
           logger.logDebug(TAG + " Billing setup complete, requerying ProductDetails.");
           queryProductDetails();
       }else {

           // Not connected: clears every SKU holder and the fallback details, then builds a new
           // BillingClient with this object as both purchase listener and setup listener.
           productsCallback = callback;
           logger.logDebug(TAG + " start.");
           // Start setup. This is asynchronous and the specified listener will be called
           // once setup completes.
           // It also starts to report all the new purchases through onPurchasesUpdated() callback.
           initSkus(Arrays.asList(productSkus));
           // Pending one-time purchases are enabled, so purchases can arrive in PENDING state,
           // which updateSkuStates maps to SKU_STATE_PENDING.
           billingClient = BillingClient.newBuilder(context)
                   .setListener(this)
                   .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                   .build();
           billingClient.startConnection(this);
       }
    }

    private void initSkus(List skus)
    {
        // Replacing the holders means observers of the old LiveData objects stop receiving
        // updates.
        skuStates.clear();
        productDetailsLiveData.clear();
        fallbackDetails.clear();
        createSkuHolders(skus);
    }

    private void createSkuHolders(List skus)
    {
        for (String sku: (List<String>) skus) {
            // SKUs with both holders are kept as they are, so repeated calls do not replace
            // LiveData that already has observers.
            if (skuStates.containsKey(sku) && productDetailsLiveData.containsKey(sku)){
                continue;
            }
            MutableLiveData<SkuState> skuState = new MutableLiveData<>();
            // The details holder refreshes on becoming active: when the last recorded refresh is
            // more than four hours old it records the current time and requeries. Example:
            // lastRefreshTime 1,000,000 and now 15,500,000 give a gap of 14,500,000 ms, over
            // 14,400,000, so a query starts.
            MutableLiveData<ProductDetails> details = new MutableLiveData<ProductDetails>(){

                @Override
                protected void onActive()
                {
                    if(SystemClock.elapsedRealtime() - lastRefreshTime > 4L * DateUtils.HOUR_IN_MILLIS)
                    {
                        // Recorded before the query so other holders turning active right after do
                        // not each start another query; onProductDetailsResponse later overwrites
                        // it.
                        lastRefreshTime = SystemClock.elapsedRealtime();
                        logger.logDebug(TAG + " Skus not fresh, requerying");
                        queryProductDetails();
                    }
                }
            };
            skuStates.put(sku, skuState);
            productDetailsLiveData.put(sku, details);

        }
    }

    /**
     * When not connected, it connects and runs again once product details load; a connection error
     * goes to the callback with an empty order id.
     */
    public void launchBillingFlow(final Activity activity, final PendingPurchase pendingPurchase, CheckoutCallback callback){
    if(!connected){
        connect(new ProductDetailsCallback() {
            @Override
            public void onError(String error)
            {
                callback.onError("", error);
            }

            @Override
            public void onProductDetailsLoaded(Map products)
            {
                launchBillingFlow(activity,pendingPurchase,callback);
            }
        });
        return;
    }

        // Only this purchase is kept for matching receipts to users; any earlier pending purchase
        // is replaced.
        pendingPurchases = new ArrayList(); pendingPurchases.add(pendingPurchase);
        logger.logDebug(TAG + " launchBillingFlow: " + pendingPurchase.licenseType.purchaseSku);
        // A missing holder means the SKU is not among the created holders, so the flow fails at
        // once without setting purchaseCallback.
        MutableLiveData productDetailsHolder = (MutableLiveData) productDetailsLiveData.get(pendingPurchase.licenseType.purchaseSku);
        if (productDetailsHolder == null)
        {
            logger.logInfo(TAG + " Error: ProductDetails not loaded.");
            callback.onError("", "ProductDetails not loaded.");
            return;
        }

        // getValue can still be null while posted details are waiting for the main thread, hence
        // the fallback map below.
        ProductDetails productDetails = (ProductDetails) productDetailsHolder.getValue();
        if (productDetails == null) {
            productDetails = (ProductDetails)fallbackDetails.get(pendingPurchase.licenseType.purchaseSku);
        }
        // Stored before launch because the purchase result arrives later through
        // onPurchasesUpdated.
        purchaseCallback = callback;
        if (productDetails != null){
            BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build();

            BillingFlowParams billingFlowParams =
                    BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(productDetailsParamsList))
                            .build();
            BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
            // Code 0 means the purchase screen launched and the outcome will come through
            // onPurchasesUpdated; any other code fails at once and clears the callback.
            if (responseCode.getResponseCode() == 0)
            {
                purchaseCallback.onFlowLaunched();
            } else {
                String msg = "Billing failed: + " + responseCode.getDebugMessage();
                logger.logInfo(TAG + " Error: " + msg);
                purchaseCallback.onError("", msg);
                purchaseCallback = null;
            }
        } else {
            String msg = "ProductDetails not found for: " + pendingPurchase.licenseType.purchaseSku;
            logger.logInfo(TAG + " Error: " + msg);
            purchaseCallback.onError("", msg);
            purchaseCallback = null;
        }
    }

    /**
     * Queries the in-app purchases, keeps those PURCHASED with a valid signature, and persists and
     * consumes each one; callback.onComplete runs once all have finished, or right away on a query
     * error, a connection error or when none are valid.
     */
    public void restorePurchases(List pendingPurchases, ConsumeCallback callback){
        if(!connected){
            connect(new ProductDetailsCallback() {
                @Override
                public void onError(String error)
                {
                    callback.onComplete();
                }

                @Override
                public void onProductDetailsLoaded(Map products)
                {
                    restorePurchases(pendingPurchases,callback);
                }
            });
            return;
        }

        // Copies the caller's list so later changes to that list do not alter the receipts matched
        // in persistAndConsume.
        List sharedPendingPurchases = new ArrayList<>(pendingPurchases);
        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType("inapp")
                        .build();

        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() != 0){
                        logger.logInfo(TAG + " Error: Problem getting purchases: " + billingResult.getDebugMessage());
                        callback.onComplete();
                        return;
                    }
                    List validPurchases = new ArrayList<>();
                    for (Purchase purchase: purchases)
                    {
                        // Pending purchases and those failing the signature check are left
                        // unconsumed.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && isSignatureValid(purchase))
                        {
                            validPurchases.add(purchase);
                        }
                    }
                    if (validPurchases.isEmpty()){
                        callback.onComplete();
                        return;
                    }

                    // Counter shared by every wrapper; each wrapper decrements it once, so the
                    // caller's onComplete fires after the last purchase finishes. Example: three
                    // valid purchases start it at 3 and the third completion brings it to 0.
                    AtomicInteger pendingSkus = new AtomicInteger(validPurchases.size());
                    for (Purchase purchase: (List<Purchase>) validPurchases){
                        // A fresh flag per purchase keeps its wrapper from counting twice if
                        // onComplete reaches it more than once.
                        AtomicBoolean released = new AtomicBoolean();
                        // A null checkout callback makes persistAndConsume use the wrapper for
                        // persistence and completion.
                        persistAndConsume(
                                purchase,
                                null,
                                new PurchaseConsumeCallback(this, callback, released, pendingSkus),
                                sharedPendingPurchases,
                                0);
                    }
                });
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult)
    {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        logger.logDebug(TAG + " onBillingSetupFinished: " + responseCode + " " + debugMessage);
        // On success the details query is sent and connected set, and productsCallback gets the
        // result later; on failure productsCallback receives the error once and is cleared.
        if (responseCode == 0) {
            queryProductDetails();
            connected = true;
        } else {
            if (productsCallback != null) {
                productsCallback.onError(billingResult.getDebugMessage());
                productsCallback = null;
            }
            connected = false;
        }
    }

    @Override
    public void onBillingServiceDisconnected()
    {
        logger.logDebug(TAG + " onBillingServiceDisconnected.");
        // The next public call sees connected false and reconnects; productsCallback is told but
        // not cleared here, so a later details response can still reach it.
        connected = false;
        if (productsCallback != null) {
            productsCallback.onError(context.getString(StringResources.googleServicesDisconnected));
        }
    }

    /**
     * Handles the result of a purchase flow.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List purchases)
    {
        // Code 1 is a user cancel and 0 is success; any other code reports the debug message, or
        // the purchase_failed text when that message is empty.
        switch (billingResult.getResponseCode())
        {
            case 1:
                logger.logInfo(TAG + " User cancelled.");
                if (purchaseCallback != null) {
                    purchaseCallback.onCancelled();
                    purchaseCallback = null;
                }
                break;
            case 0:
                // Verifies and consumes the purchases and updates the SKU states
                if(purchases != null){
                    logger.logDebug(TAG + " onPurchasesUpdated. Purchases size: " + purchases.size());
                    // A null restoredSkus means no SKU is reset for being absent from this list.
                    processPurchases(purchases, null);
                } else {
                    logger.logInfo(TAG + " Error: Null Purchase List Returned from OK response!");
                    if (purchaseCallback != null) {
                        purchaseCallback.onError("", "Null Purchase List Returned from OK response!");
                        purchaseCallback = null;
                    }
                }
                break;
            default:
                logger.logInfo(TAG + " Error: BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage());
                if (purchaseCallback != null) {
                    String msg = context.getString(StringResources.purchase_failed);
                    if (!billingResult.getDebugMessage().isEmpty()) {
                        msg = billingResult.getDebugMessage();
                    }
                    purchaseCallback.onError("", msg);
                    purchaseCallback = null;
                }
                break;
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult)
    {
        // On success each returned product is posted to its holder, fallbackDetails is replaced by
        // the returned set, and the map is published and handed once to productsCallback; products
        // without a holder are logged and left out of the map.
        int responseCode = billingResult.getResponseCode();
        switch (responseCode)
        {
            case 0:
                List productDetails = productDetailsResult.getProductDetailsList();
                logger.logDebug(TAG + " onProductDetailsResponse product count: " + productDetails.size());
                Map productDetailsMap = new HashMap();
                for (ProductDetails productDetailsResultItem: (List<ProductDetails>) productDetails){
                    String sku = productDetailsResultItem.getProductId();
                    MutableLiveData<ProductDetails> productDetailsHolder = (MutableLiveData) productDetailsLiveData.get(sku);
                    if (productDetailsHolder != null)
                    {
                        productDetailsHolder.postValue(productDetailsResultItem);
                        productDetailsMap.put(sku, productDetailsResultItem);
                    } else {
                        logger.logInfo(TAG + " Unknown product: " + sku);
                    }
                }
                fallbackDetails.clear();
                fallbackDetails.putAll(productDetailsMap);
                detailsRepository.postValue(productDetailsMap);
                if (productsCallback != null) {
                    productsCallback.onProductDetailsLoaded(productDetailsMap);
                    productsCallback = null;
                }
                break;
            default:
                logger.logInfo(TAG + " onProductDetailsResponse error: " + billingResult.getDebugMessage());
                if (productsCallback != null) {
                    productsCallback.onError(billingResult.getDebugMessage());
                    productsCallback = null;
                }
        }

        // A success records the time so active holders skip requerying for four hours; a failure
        // moves it four hours back so the next holder turning active requeries.
        if (responseCode == 0) {
            lastRefreshTime = SystemClock.elapsedRealtime();
        } else {
            lastRefreshTime = -4L * DateUtils.HOUR_IN_MILLIS;
        }
    }
    
    /**********************************************************
     * Private methods
     *********************************************************/

    private void queryProductDetails(){
        // Asks for every id in productSkus as an in-app product with this object as listener, so
        // the answer lands in onProductDetailsResponse; billingClient must already have been built
        // by connect.
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        for(String productId :productSkus){
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType("inapp")
                            .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        billingClient.queryProductDetailsAsync(params, this);
    }

    private boolean isSignatureValid(Purchase purchase)
    {
        // Checks the purchase JSON and signature against the public key from settings; only
        // purchases that pass are consumed.
        return SignatureVerifier.verifyPurchase(
                settings.getPublicKey(),
                purchase.getOriginalJson(),
                purchase.getSignature());
    }

    private void processPurchases(List purchases, List restoredSkus)
    {
        // SKUs seen in any purchase, whatever its state, so restoredSkus entries that appear here
        // keep their state.
        HashSet skusPurchased = new HashSet();
        if (purchases != null)
        {
            for (Purchase purchase : (List<Purchase>)purchases)
            {
                logger.logDebug(TAG + "Processing purchase : %s, sku: %s" + purchase.getOrderId(), purchase.getSkus().get(0));
                for (String sku: (ArrayList<String>)purchase.getSkus()){
                    MutableLiveData<SkuState> purchaseStateLiveData = (MutableLiveData) skuStates.get(sku);
                    if (purchaseStateLiveData == null)
                    {
                        logger.logInfo(TAG + " Error: Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                        continue;
                    }
                    skusPurchased.add(sku);
                }
                int purchaseState = purchase.getPurchaseState();
                switch (purchaseState)
                {
                    // Only signed PURCHASED purchases are persisted and consumed; other states
                    // just update the SKU states.
                    case Purchase.PurchaseState.PURCHASED:
                        if (isSignatureValid(purchase)) {
                            updateSkuStates(purchase);
                            consumePurchase(purchase);
                        } else {
                            logger.logInfo(TAG + " Error: Invalid signature on purchase. Check to make sure your public key is correct.");
                        }
                        break;
                    default:
                        logger.logInfo(TAG + " Error purchase state: %d" + purchaseState);
                        updateSkuStates(purchase);
                        break;
                }
            }
        }
        else
        {
            logger.logInfo(TAG + " Error: Empty purchase list.");
            Log.d(TAG, "Empty purchase list.");
            // A null list also fails any checkout in progress.
            if (purchaseCallback != null) {
                purchaseCallback.onError("", "Empty purchase list.");
                purchaseCallback = null;
            }
        }
        if (restoredSkus != null) {
            for (String sku : (List<String>) restoredSkus) {
                if (!skusPurchased.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    private void updateSkuStates(Purchase purchase)
    {
        for (String sku: (ArrayList<String>)purchase.getSkus())
        {
            MutableLiveData<SkuState> purchaseStateLiveData = (MutableLiveData) skuStates.get(sku);
            if (purchaseStateLiveData == null) {
                logger.logInfo(TAG + " Error: Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
                continue;
            }
            // PURCHASED becomes purchased or purchased-and-acknowledged depending on the
            // acknowledged flag, UNSPECIFIED_STATE becomes unpurchased and PENDING pending; other
            // values are only logged.
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED:
                    if(purchase.isAcknowledged()){
                        purchaseStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                    }else {
                        purchaseStateLiveData.postValue(SkuState.SKU_STATE_PURCHASED);
                    }
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    purchaseStateLiveData.postValue(SkuState.SKU_STATE_UNPURCHASED);
                    break;
                case Purchase.PurchaseState.PENDING:
                    purchaseStateLiveData.postValue(SkuState.SKU_STATE_PENDING);
                    break;
                default:
                    logger.logInfo(TAG + " Error: Purchase in unknown state: " + purchase.getPurchaseState());
                    break;
            }
        }
    }

    private void setSkuState(String sku, SkuState state)
    {
        // Unknown SKUs are logged and ignored.
        MutableLiveData skuStateLiveData = (MutableLiveData) skuStates.get(sku);
        if (skuStateLiveData == null)
        {
            logger.logInfo(TAG + " Error: Unknown SKU " + sku + ". Check to make sure SKU matches SKUS in the Play developer console.");
            return;
        }
        skuStateLiveData.postValue(state);
    }

    private void consumePurchase(Purchase purchase) {
        // With no checkout in progress purchaseCallback is null, and with no consume callback
        // either persistAndConsume leaves the purchase unconsumed.
        persistAndConsume(purchase, purchaseCallback, null, (pendingPurchases == null) ? Collections.EMPTY_LIST : new ArrayList<>(pendingPurchases), 0);
    }

    private void persistAndConsume(
            Purchase purchase,
            @Nullable CheckoutCallback checkoutCallback,
            @Nullable ConsumeCallback consumeCallback,
            List pendingSnapshot,
            int attempt) {
        // Without a callback no receipt can be stored, so consumption is skipped and the purchase
        // stays unconsumed.
        if (checkoutCallback == null && consumeCallback == null) {
            logger.logWarning(TAG + " No receipt persistence callback; leaving purchase unconsumed");
            return;
        }
        // Reconnects first and reruns with the same arguments once product details load; a
        // connection error is reported through notifyFailure.
        if (!connected) {
            connect(new ProductDetailsCallback() {
                @Override
                public void onError(String error) {
                    notifyFailure(purchase, checkoutCallback, consumeCallback, error);
                }

                @Override
                public void onProductDetailsLoaded(Map products) {
                    persistAndConsume(
                            purchase,
                            checkoutCallback,
                            consumeCallback,
                            pendingSnapshot,
                            attempt);
                }
            });
            return;
        }

        // Set.add returns false when this token is already in progress: a restore caller is told
        // it is complete, a checkout caller hears nothing.
        if (!pendingConsumptions.add(purchase.getPurchaseToken())) {
            if (consumeCallback != null) {
                consumeCallback.onComplete();
            }
            return;
        }

        List<PurchaseReceipt> receipts = new ArrayList<>();
        // Finds the users whose pending purchase names this SKU; the receipt carries that user id
        // only when exactly one distinct id matches. Example: two entries for the SKU with
        // different user ids give an empty nonce, two with the same id give that id.
        for (String sku : (ArrayList<String>) purchase.getSkus()) {
            Set<String> correlation = new HashSet<>();
            for (Object pendingObject : pendingSnapshot) {
                PendingPurchase pending = (PendingPurchase) pendingObject;
                if (sku.equals(pending.licenseType.purchaseSku)) {
                    correlation.add(pending.userId);
                }
            }
            String nonce = correlation.size() == 1 ? correlation.iterator().next() : "";
            receipts.add(new PurchaseReceipt(nonce, purchase));
        }

        // An empty SKU list gives no receipts and counts as not persisted.
        boolean persisted = !receipts.isEmpty();
        try {
            // Every receipt is offered for persistence, even after one has failed
            for (PurchaseReceipt receipt : receipts) {
                // A single false result marks the whole purchase as not persisted, and it is then
                // not consumed.
                persisted &= checkoutCallback != null
                        ? checkoutCallback.persistReceipt(receipt)
                        : consumeCallback.persistReceipt(receipt);
            }

            if (!persisted) {
                // The token is released on failure so a later attempt for the same purchase is not
                // skipped as a duplicate.
                pendingConsumptions.remove(purchase.getPurchaseToken());
                notifyFailure(
                        purchase,
                        checkoutCallback,
                        consumeCallback,
                        context.getString(StringResources.purchase_failed));
                return;
            }
        } catch (RuntimeException error) {
            pendingConsumptions.remove(purchase.getPurchaseToken());
            logger.logError(TAG + " Cannot persist Google receipt before consumption", error);
            notifyFailure(
                    purchase,
                    checkoutCallback,
                    consumeCallback,
                    context.getString(StringResources.purchase_failed));
            return;
        }

        // Lets only one outcome through, whether it comes from the consume listener or from an
        // exception thrown by consumeAsync.
        AtomicBoolean terminalDelivery = new AtomicBoolean();
        try {
            billingClient.consumeAsync(
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build(),
                    (billingResult, purchaseToken) -> {
                        if (!terminalDelivery.compareAndSet(false, true)) {
                            return;
                        }
                        // Freed before any retry, since the retry passes the duplicate-token check
                        // again.
                        pendingConsumptions.remove(purchase.getPurchaseToken());
                        if (billingResult.getResponseCode() != 0) {
                            // Retries the consumption a few times on response code 6
                            if (billingResult.getResponseCode() == 6
                                    && attempt < 5) {
                                new Handler(Looper.getMainLooper()).postDelayed(
                                        () -> persistAndConsume(
                                                purchase,
                                                checkoutCallback,
                                                consumeCallback,
                                                pendingSnapshot,
                                                attempt + 1),
                                        1000L);
                                return;
                            }
                            notifyFailure(
                                    purchase,
                                    checkoutCallback,
                                    consumeCallback,
                                    billingResult.getDebugMessage());
                            return;
                        }
                        // Clears the shared checkout callback only if it still belongs to this
                        // purchase, leaving a newer checkout's callback in place.
                        if (purchaseCallback == checkoutCallback) {
                            purchaseCallback = null;
                        }
                        // The finally block runs even if a consumed callback throws, so a restore
                        // caller still completes and the consumed SKUs are set back to
                        // unpurchased.
                        try {
                            for (PurchaseReceipt receipt : receipts) {
                                if (checkoutCallback != null) {
                                    checkoutCallback.onPurchaseConsumed(receipt);
                                } else {
                                    consumeCallback.onPurchaseConsumed(receipt);
                                }
                            }
                        } finally {
                            if (consumeCallback != null) {
                                consumeCallback.onComplete();
                            }
                            for (String sku : (ArrayList<String>) purchase.getSkus()) {
                                setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                            }
                        }
                    });
        } catch (RuntimeException error) {
            // consumeAsync threw: frees the token and reports failure unless the listener already
            // delivered an outcome.
            pendingConsumptions.remove(purchase.getPurchaseToken());
            logger.logError(TAG + " Cannot request Google consumption", error);
            if (terminalDelivery.compareAndSet(false, true)) {
                notifyFailure(
                        purchase,
                        checkoutCallback,
                        consumeCallback,
                        context.getString(StringResources.purchase_failed));
            }
        }
    }

    private void notifyFailure(
            Purchase purchase,
            @Nullable CheckoutCallback checkoutCallback,
            @Nullable ConsumeCallback consumeCallback,
            String message) {
        // Reports the error with the order id to a checkout callback and completes a restore
        // callback so its counter still advances; the shared checkout callback is cleared only
        // when it is this one.
        if (purchaseCallback == checkoutCallback) {
            purchaseCallback = null;
        }
        if (checkoutCallback != null) {
            checkoutCallback.onError(purchase.getOrderId(), message);
        }
        if (consumeCallback != null) {
            consumeCallback.onComplete();
        }
    }

    /**
     * Per-SKU ownership states posted to the skuStates holders.
     */
    private enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
    }

    /**
     * Creates the shared client on the first getInstance call and returns the same one afterward.
     */
    private static abstract class InstanceHolder
    {
        public static GoogleBillingClient instance;

        public static GoogleBillingClient getInstance()
        {
            if (instance == null)
            {
                instance = new GoogleBillingClient();
            }
            return instance;
        }
    }
}
