package billing;

/**
 * Restore flow: each receipt is offered for storage before its purchase is consumed.
 */
public interface ConsumeCallback {
    /**
     * False keeps the purchase unconsumed.
     */
    boolean persistReceipt(PurchaseReceipt receipt);

    void onPurchaseConsumed(PurchaseReceipt receipt);

    void onComplete();
}
