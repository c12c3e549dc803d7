package app.billing;

import app.iap.IapLogger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product of the store's catalogue, read from the store's JSON answer.
 */
public class ProductEntry {
    private final static String TAG = "p";

    private String sku = "";
    private String price = "";
    private String token = "";

    public ProductEntry(String jsonString) {
        try {
            JSONObject jo = new JSONObject(jsonString);
            // Missing keys read as an empty string.
            sku = jo.optString("mItemId");
            price = jo.optString("mItemPriceString");
            token = jo.optString("mItemPriceString");
        } catch (JSONException e) {
            IapLogger.error(TAG, "JSONException: Failed to create a JSONObject." + e.getMessage());
        }
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The text shown for the product: its localized price.
     */
    public String getToken() {
        return token;
    }
}
