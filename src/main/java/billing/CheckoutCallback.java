package billing;

/**
 * Checkout flow: launch, cancel or error, and for a purchase, storage of its receipt before it is
 * consumed.
 */
public interface CheckoutCallback {
    void onFlowLaunched();

    void onError(String productId, String errorMessage);

    void onCancelled();

    /**
     * False keeps the purchase unconsumed.
     */
    boolean persistReceipt(PurchaseReceipt receipt);

    void onPurchaseConsumed(PurchaseReceipt receipt);
}
