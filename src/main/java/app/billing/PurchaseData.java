package app.billing;

import app.iap.IapLogger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it, read from the store's JSON answer.
 */
public class PurchaseData {
    private final static String TAG = "v";

    private String sku = "";
    private String purchaseId = "";
    private String purchaseDate = "";
    private String recipientToken = "";

    public PurchaseData(String jsonString) {
        try {
            JSONObject jo = new JSONObject(jsonString);
            // Missing keys read as an empty string.
            sku = jo.optString("mItemId");
            purchaseId = jo.optString("mPurchaseId");
            purchaseDate = jo.optString("mPurchaseDate");
            // The pass-through parameter given at checkout names the device the licence is for.
            recipientToken = jo.optString("mPassThroughParam");
        } catch (JSONException e) {
            IapLogger.error(TAG, "JSONException: Failed to create a JSONObject." + e.getMessage());
        }
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getRecipientToken() {
        return recipientToken;
    }
}
