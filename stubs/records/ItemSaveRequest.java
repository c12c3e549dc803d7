// Stand-in for a Samsung IAP helper listener type (Samsung IAP, not served): answer to a
// product details request.
package records;

import app.billing.ProductEntry;
import app.billing.TaskResult;

import java.util.List;

public interface ItemSaveRequest {
    void onProducts(TaskResult result, List<ProductEntry> products);
}
