// Stand-in for a Samsung IAP helper listener type (Samsung IAP, not served): answer to a
// consume request, one status per purchase id.
package records;

import app.billing.PurchaseStatus;
import app.billing.TaskResult;

import java.util.List;

public interface PurchaseQuery {
    void onConsumed(TaskResult result, List<PurchaseStatus> statuses);
}
