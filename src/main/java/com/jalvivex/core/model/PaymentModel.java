/*
 * Payment record written to and read from JSON. toJson puts the tokens, amount and license type at
 * the top level. It packs the purchase token, time, order id and sku into a nested object that is
 * serialized to a string under Info. fromJson reverses this: it takes the token back from
 * TransactionId, and it takes time, order id and sku from the re-parsed Info string.
 */
package com.jalvivex.core.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModel implements ServiceModel {
  private final double amount;
  private final String apiToken;
  private final String deviceToken;
  private final String targetDeviceToken;
  private final int licenseType;
  private final String token;
  private final long purchaseTime;
  private final String orderId;
  private final String sku;

  private static final String TARGET_DEVICE_TOKEN = "TargetDeviceToken";
  private static final String DEVICE_TOKEN = "DeviceToken";
  private static final String API_TOKEN = "ApiToken";
  private static final String AMOUNT = "Amount";
  private static final String INFO = "Info";
  private static final String TOKEN = "Token";
  private static final String PURCHASE_TIME = "PurchaseTime";
  private static final String ORDER_ID = "OrderId";
  private static final String SKU = "Sku";
  private static final String LICENSE_TYPE = "LicenseType";
  private static final String CHANNEL = "Channel";
  private static final String TRANSACTION_ID = "TransactionId";

  public PaymentModel(String deviceToken, String targetToken, String apiToken, double amount,
                      String token, long purchaseTime, String orderId, String sku, int licenseType) {
    this.deviceToken = deviceToken;
    this.targetDeviceToken = targetToken;
    this.apiToken = apiToken;
    this.amount = amount;
    this.token = token;
    this.purchaseTime = purchaseTime;
    this.orderId = orderId;
    this.sku = sku;

    this.licenseType = licenseType;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put(DEVICE_TOKEN, deviceToken);
    json.put(TARGET_DEVICE_TOKEN, targetDeviceToken);
    json.put(API_TOKEN, apiToken);
    json.put(AMOUNT, amount);
    // Info is stored as a JSON string rather than a nested object, so fromJson has to parse it a
    // second time.
    json.put(INFO, getInfo().toString());
    // The purchase token goes out under TransactionId. The copy inside Info under Token is not
    // read back by fromJson.
    json.put(TRANSACTION_ID, token);
    // Channel is written as a constant and has no field, so it does not survive a round trip
    // through fromJson.
    json.put(CHANNEL, 1);
    json.put(LICENSE_TYPE, licenseType);

    return json;
  }

  /**
   * Builds the map through an anonymous HashMap subclass with an initializer block. purchaseTime
   * is turned into a string here, and fromJson's optLong parses that numeric string back into a
   * long.
   */
  private JSONObject getInfo () {
    return new JSONObject(new HashMap<String, String>(){{
      put(TOKEN, token);
      put(PURCHASE_TIME, String.valueOf(purchaseTime));
      put(ORDER_ID, orderId);
      put(SKU, sku);
    }});
  }

  /**
   * Only Info is required. getString throws JSONException if Info is missing, and the second parse
   * throws if Info is not valid JSON. Every other field uses an opt getter, so a missing key gives
   * an empty string for the strings, NaN for Amount, and 0 for PurchaseTime and LicenseType.
   */
  public static PaymentModel fromJson(JSONObject jsonObj) throws JSONException {
    String infoString = jsonObj.getString(INFO);
    JSONObject infoObject = new JSONObject(infoString);
    return new PaymentModel(
        jsonObj.optString(DEVICE_TOKEN),
        jsonObj.optString(TARGET_DEVICE_TOKEN),
        jsonObj.optString(API_TOKEN),
        jsonObj.optDouble(AMOUNT),
        jsonObj.optString(TRANSACTION_ID),
        infoObject.optLong(PURCHASE_TIME),
        infoObject.optString(ORDER_ID),
        infoObject.optString(SKU),
        jsonObj.optInt(LICENSE_TYPE));
  }

  public double getAmount() {
    return amount;
  }

  public String getApiToken() {
    return apiToken;
  }

  public String getDeviceToken() {
    return deviceToken;
  }

  public int getLicenseType() {
    return licenseType;
  }

  public String getOrderId() {
    return orderId;
  }

  public long getPurchaseTime() {
    return purchaseTime;
  }

  public String getSku() {
    return sku;
  }

  public String getTargetDeviceToken() {
    return targetDeviceToken;
  }

  public String getToken() {
    return token;
  }

  /**
   * Lists every field, but not the derived Info object or the Channel constant.
   */
  @Override
  public String toString() {
    return "PaymentModel{" +
        "deviceToken='" + deviceToken + '\'' +
        ", targetDeviceToken='" + targetDeviceToken + '\'' +
        ", apiToken='" + apiToken + '\'' +
        ", amount=" + amount +
        ", token='" + token + '\'' +
        ", purchaseTime=" + purchaseTime +
        ", orderId='" +  orderId+ '\'' +
        ", sku='" + sku + '\'' +
        ", licenseType=" + licenseType + '}';
  }
}
