// Stand-in for a Samsung IAP helper listener type (Samsung IAP, not served): answer to an
// owned-items request.
package records;

import app.billing.PurchaseData;
import app.billing.TaskResult;

import java.util.List;

public interface ItemQuery {
    void onOwnedItems(TaskResult result, List<PurchaseData> purchases);
}
