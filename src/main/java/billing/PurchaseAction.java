package billing;

/**
 * One step applied to a value, such as a queued purchase operation or a consumed payment.
 */
@FunctionalInterface
public interface PurchaseAction<T> {
    void accept(T value);
}
