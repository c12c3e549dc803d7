package billing;

import java.util.Map;

/**
 * Answer to a product details query: the details by SKU, or the error message.
 */
public interface ProductDetailsCallback {
    void onProductDetailsLoaded(Map products);

    void onError(String error);
}
