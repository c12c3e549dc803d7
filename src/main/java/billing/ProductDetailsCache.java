package billing;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;

import java.util.Map;

/**
 * The product details of the last successful query, by SKU.
 */
public class ProductDetailsCache extends MutableLiveData<Map<String, ProductDetails>> {
}
