package billing;

/**
 * Hears each purchase found by a recovery pass, then the end of the pass.
 */
public interface RecoveryListener {
    void onRecovered(PurchaseReceipt receipt);

    void onComplete();
}
