/*
 * Wraps a JSON purchase-status string. The constructor keeps the raw text, logs it indented, and
 * copies the purchase id, status text and status code into fields that only the constructor sets.
 */
package app.billing;

import app.iap.IapLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseStatus {
    private static final String TAG = "b";

    public PurchaseStatus(String purchaseStatusString) {
        rawJson = purchaseStatusString;
        try {
            JSONObject jsObj = new JSONObject(rawJson);
            IapLogger.info(TAG, jsObj.toString(4));
            // optString and optInt do not throw on a missing key; they yield an empty string or 0
            // instead.
            setPurchaseId(jsObj.optString("mPurchaseId"));
            setStatusString(jsObj.optString("mStatusString"));
            setStatusCode(jsObj.optInt("mStatusCode"));
        } catch (JSONException e) {
            // If the text is not valid JSON, the JSONObject constructor throws before any setter
            // runs, so the strings stay null and the status code stays 0.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPurchaseId(String pid) {purchaseId = pid;}
    private void setStatusCode(int code) { statusCode = code;}
    private void setStatusString(String statusString) {this.statusString = statusString;}

    public String getPurchaseId() {return purchaseId;}
    public int    getStatusCode() {return statusCode;}

    private String rawJson;
    private String purchaseId;
    private String statusString;
    private int statusCode;
}
