// Stand-in for a Samsung IAP helper listener type (Samsung IAP, not served): answer to a
// payment request.
package records;

import app.billing.PurchaseData;
import app.billing.TaskResult;

public interface ResultCallback {
    void onPayment(TaskResult result, PurchaseData purchase);
}
