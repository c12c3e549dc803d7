/*
 * Parses a JSON description of a subscription price change into private fields in one constructor
 * pass. Each key is read with an opt accessor, so a missing key gives a default value rather than
 * an exception.
 */
package app.billing;

import app.common.Types.PriceChangeType;
import app.iap.IapLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPriceChange {
    private final static String TAG = "g";

    public SubscriptionPriceChange(String jsonStr) {
        try {
            JSONObject jo = new JSONObject(jsonStr);
            appName = jo.optString("appName");
            itemName = jo.optString("itemName");
            subscriptionPaymentFreqUnit = jo.optString("subscriptionPaymentFreqUnit");
            subscriptionPaymentFreqN = jo.optString("subscriptionPaymentFreqN");
            startDate = jo.optString("startDate");
            // optDouble yields NaN, not 0, when the key is missing or its value is not numeric.
            originalLocalPrice = jo.optDouble("originalLocalPrice");
            originalLocalPriceString = jo.optString("originalLocalPriceString");
            newLocalPrice = jo.optDouble("newLocalPrice");
            newLocalPriceString = jo.optString("newLocalPriceString");
            // Consent is true only for the exact string Y; a missing key falls back to N and so to
            // false.
            isConsented = jo.optString("isConsented", "N").equals("Y");
            // The mode arrives as a numeric string and is mapped to its enum constant
            priceChangeMode = PriceChangeType.valueOf(Integer.parseInt(jo.optString("priceChangeMode", "0")));
        } catch (JSONException e) {
            // A malformed string fails at the JSONObject constructor, so every field keeps its
            // Java default: null strings, 0.0 prices, and null for isConsented and
            // priceChangeMode.
            IapLogger.error(TAG, "JSONException: Failed to create a JSONObject." + e.getMessage());
        }
    }

    private String appName;
    private String itemName;
    private String subscriptionPaymentFreqUnit;
    private String subscriptionPaymentFreqN;
    private String startDate;
    private double originalLocalPrice;
    private String originalLocalPriceString;
    private double newLocalPrice;
    private String newLocalPriceString;
    private Boolean isConsented;
    /**
     * Holds the constant that PriceChangeType.valueOf returns for the parsed integer, where a
     * missing key parses as 0.
     */
    private PriceChangeType priceChangeMode;
}
