/*
 * Persists purchase bookkeeping in SettingsStore as JSON strings: pending store payments under
 * "pending_payments_v2", Galaxy payment records with reported and attempted flags under
 * "pending_galaxy_payments", and started purchase flows as "userId;;sku" strings. Every read goes
 * back to the store, and every change loads the current list, edits it in memory and writes the
 * whole list back, with most writes confirmed by reading the value back. Tokens awaiting Google
 * consumption have no key of their own; they are a "GoogleConsumptionPending" flag inside each
 * payment's JSON, so any rewrite of the payment list must carry those flags over. Loading pending
 * payments also moves older single-payment keys into the list. The synchronized methods keep these
 * read-modify-write cycles from interleaving on one instance.
 */
package com.jalvivex.mobivement.purchase;

import app.core2.AppLogger;

import app.util.StringUtils;

import billing.LicenseType;

import billing.SkuType;

import com.android.billingclient.api.Purchase;
import com.jalvivex.core.model.PaymentModel;

import billing.PendingPurchase;

import common.ObjectUtils;

import storage.SettingsStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseStorage {
    private final SettingsStore settings;
    private final AppLogger logger;
    /**
     * Used both as a legacy key holding a single payment and as the prefix of the per-SKU legacy
     * keys built by prefixedKey; loadPendingPayments migrates both kinds away.
     */
    private final String settingsKey = "PURCHASE_SETTINGS_KEY";
    private final String startedFlowsKey = "started_purchase_flows";

    public PurchaseStorage(SettingsStore settings, AppLogger logger) {
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * A purchase with no SKUs records nothing and reports failure. Otherwise each entry
     * becomes its own payment.
     */
    private boolean recordPurchase(Purchase purchase, String deviceToken, String targetDeviceToken, String userId, boolean consumePending) {
        if (purchase.getSkus().isEmpty()) {
            return false;
        }

        // Every SKU is stored even after an earlier one fails, and the result is true only if all
        // succeed; each payment gets a price of 0.0 and its type from SkuType.
        boolean success = true;
        for (String sku : purchase.getSkus()) {
            int type = SkuType.getType(sku);
            PaymentModel payment = new PaymentModel(deviceToken, targetDeviceToken, userId, 0.0, purchase.getPurchaseToken(), purchase.getPurchaseTime(), purchase.getOrderId(), sku, type);
            success &= addPendingPayment(payment, consumePending);
        }

        return success;
    }

    /**
     * Saves the flows and confirms them by reading them back; the comparison is order-sensitive,
     * so success needs the store to return the list in saved order. JSON or runtime failures are
     * logged and give false.
     */
    private boolean saveStartedFlows(Collection<String> values) {
        try {
            settings.saveValues(startedFlowsKey, values);
            return new ArrayList<>(values).equals(new ArrayList<>(settings.getStringList(startedFlowsKey)));
        } catch (JSONException | RuntimeException ex) {
            logger.logError("[PurchaseTemporaryStorage] Cannot store started purchase flows", ex);
        }

        return false;
    }

    /**
     * Returns null when the key is empty or its JSON cannot be parsed (the parse error is logged),
     * so a legacy key with unparsable content is not migrated.
     */
    private PaymentModel loadPaymentModel(String settingsKey) {
        String value = settings.getString(settingsKey);
        if (!StringUtils.isEmpty(value)) {
            try {
                JSONObject paymentJsonObject = new JSONObject(value);
                return PaymentModel.fromJson(paymentJsonObject);
            } catch (JSONException ex) {
                logger.logError("Failed to restore payment model", ex);
            }
        }

        return null;
    }

    /**
     * Writes the array as one string and reports success only if reading the key back gives the
     * identical string; runtime failures are logged and give false.
     */
    private boolean persistJsonArray(String key, JSONArray array) {
        try {
            String value = array.toString();
            settings.putString(key, value);
            return value.equals(settings.getString(key));
        } catch (RuntimeException ex) {
            logger.logError("Failed to persist purchase state", ex);
            return false;
        }
    }

    /**
     * Replaces the whole stored Galaxy list, writing each record's payment JSON with both flags.
     */
    private boolean saveGalaxyRecords(List<GalaxyRecord> records) {
        try {
            JSONArray array = new JSONArray();
            for (GalaxyRecord record : records) {
                JSONObject recordJson = new JSONObject();
                recordJson.put("Payment", record.payment.toJson());
                recordJson.put("Reported", record.reported);
                recordJson.put("Attempted", record.attempted);
                array.put(recordJson);
            }
            return persistJsonArray("pending_galaxy_payments", array);
        } catch (JSONException ex) {
            logger.logError("Failed to store Galaxy receipt", ex);
            return false;
        }
    }

    /**
     * Rewrites the list while keeping the consumption flags currently stored, so a flagged token
     * stays flagged while its payment remains; a removed payment's flag goes with it.
     */
    private boolean savePendingPayments(List<PaymentModel> payments) {
        return writePendingPayments(payments, loadConsumptionPendingTokens());
    }

    /**
     * The flag is attached to every payment whose token is in the set, so several SKUs sharing one
     * purchase token are flagged together.
     */
    private boolean writePendingPayments(List<PaymentModel> payments, Set<String> consumptionPendingTokens) {
        try {
            JSONArray array = new JSONArray();
            for (PaymentModel payment : payments) {
                JSONObject paymentJson = payment.toJson();
                if (consumptionPendingTokens.contains(payment.getToken())) {
                    paymentJson.put("GoogleConsumptionPending", true);
                }
                array.put(paymentJson);
            }
            return persistJsonArray("pending_payments_v2", array);
        } catch (JSONException ex) {
            logger.logError("Failed to store pending payments", ex);
            return false;
        }
    }

    private String prefixedKey(String key) {
        return settingsKey + "_" + key;
    }

    /**
     * Rebuilds the set from the flags stored in the payment list; a parse failure throws
     * IllegalStateException instead of returning a partial set.
     */
    private Set<String> loadConsumptionPendingTokens() {
        try {
            Set<String> tokens = new HashSet<>();
            JSONArray array = readJsonArray("pending_payments_v2");
            for (int i = 0; i < array.length(); i++) {
                JSONObject paymentJson = array.getJSONObject(i);
                if (paymentJson.optBoolean("GoogleConsumptionPending")) {
                    tokens.add(PaymentModel.fromJson(paymentJson).getToken());
                }
            }
            return tokens;
        } catch (JSONException ex) {
            throw new IllegalStateException("Cannot read pending Google consumption", ex);
        }
    }

    /**
     * A missing or empty value reads as an empty array.
     */
    private JSONArray readJsonArray(String key) throws JSONException {
        String value = settings.getString(key);
        return StringUtils.isEmpty(value) ? new JSONArray() : new JSONArray(value);
    }

    /**
     * A stored list that cannot be parsed throws IllegalStateException; with
     * includeConsumptionPending false, payments whose token is flagged are left out of the result.
     */
    private List<PaymentModel> loadPendingPayments(boolean includeConsumptionPending) {
        List<PaymentModel> pendingPayments = new ArrayList<>();
        try {
            JSONArray array = readJsonArray("pending_payments_v2");
            for (int i = 0; i < array.length(); i++) {
                pendingPayments.add(PaymentModel.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ex) {
            throw new IllegalStateException("Cannot read pending payments", ex);
        }

        // Legacy storage kept single payments under per-SKU keys; move them into the list
        List<String> keys = new ArrayList<>();
        keys.add(settingsKey);
        for (LicenseType licenseType : LicenseType.values()) {
            keys.add(prefixedKey(licenseType.purchaseSku));
        }

        // Each legacy payment is added unless an equal one is already listed, but its key is
        // queued for deletion either way.
        List<String> migratedKeys = new ArrayList<>();
        for (String key : keys) {
            PaymentModel payment = loadPaymentModel(key);
            if (payment != null) {
                if (pendingPayments.stream().noneMatch(item -> isSamePayment(item, payment))) {
                    pendingPayments.add(payment);
                }
                migratedKeys.add(key);
            }
        }
        // The merged list is saved before any legacy key is deleted, so a failed save leaves the
        // old keys for the next load; each deletion is checked and a leftover value throws.
        if (!migratedKeys.isEmpty()) {
            if (!savePendingPayments(pendingPayments)) {
                throw new IllegalStateException("Cannot migrate pending payments");
            }
            for (String key : migratedKeys) {
                settings.deleteSetting(key);
                if (!StringUtils.isEmpty(settings.getString(key))) {
                    throw new IllegalStateException("Cannot remove migrated payment");
                }
            }
        }

        // Filtering happens after migration, so a migrated payment is hidden only if its token was
        // already flagged in the stored list.
        if (!includeConsumptionPending) {
            Set<String> consumptionPendingTokens = loadConsumptionPendingTokens();
            pendingPayments.removeIf(payment -> consumptionPendingTokens.contains(payment.getToken()));
        }
        return pendingPayments;
    }

    /**
     * When both tokens are empty, payments match on order id, and if the order id is empty the SKU
     * must match too: two token-less payments with order id "A" and different SKUs count as the
     * same, while two with no order id match only on equal SKU. Otherwise both SKU and token must
     * be equal.
     */
    private boolean isSamePayment(PaymentModel left, PaymentModel right) {
        if (StringUtils.isEmpty(left.getToken()) && StringUtils.isEmpty(right.getToken())) {
            return ObjectUtils.areEqual(left.getOrderId(), right.getOrderId())
                    && (!StringUtils.isEmpty(left.getOrderId()) || ObjectUtils.areEqual(left.getSku(), right.getSku()));
        }
        return ObjectUtils.areEqual(left.getSku(), right.getSku()) && ObjectUtils.areEqual(left.getToken(), right.getToken());
    }

    synchronized boolean addPayment(PaymentModel payment) {
        return addGalaxyPayment(payment, false);
    }

    synchronized boolean addReportedPayment(PaymentModel payment) {
        return addGalaxyPayment(payment, true);
    }

    /**
     * A payment already present by isSamePayment gives true without writing; a new record starts
     * unreported and alreadyAcknowledged only sets attempted.
     */
    private boolean addGalaxyPayment(PaymentModel payment, boolean alreadyAcknowledged) {
        List<GalaxyRecord> records = getGalaxyRecords();
        if (records.stream().anyMatch(item -> isSamePayment(item.payment, payment))) {
            return true;
        }
        records.add(new GalaxyRecord(payment, false, alreadyAcknowledged));
        return saveGalaxyRecords(records);
    }

    /**
     * Returns false when no record matches or the match is already attempted, so a second call for
     * the same payment returns false without writing.
     */
    synchronized boolean markGalaxyAttempted(PaymentModel payment) {
        List<GalaxyRecord> records = getGalaxyRecords();
        for (int i = 0; i < records.size(); i++) {
            GalaxyRecord record = records.get(i);
            if (isSamePayment(record.payment, payment)) {
                if (record.attempted) {
                    return false;
                }
                records.set(i, new GalaxyRecord(record.payment, record.reported, true));
                return saveGalaxyRecords(records);
            }
        }
        return false;
    }

    /**
     * The two-argument constructor sets attempted as well as reported; returns false if the
     * payment is not stored.
     */
    synchronized boolean markGalaxyReported(PaymentModel payment) {
        List<GalaxyRecord> records = getGalaxyRecords();
        for (int i = 0; i < records.size(); i++) {
            if (isSamePayment(records.get(i).payment, payment)) {
                records.set(i, new GalaxyRecord(records.get(i).payment, true));
                return saveGalaxyRecords(records);
            }
        }
        return false;
    }

    /**
     * Saves even when nothing matched, so the result reports the write, not whether a record was
     * removed.
     */
    synchronized boolean removeGalaxyPayment(PaymentModel payment) {
        List<GalaxyRecord> records = getGalaxyRecords();
        records.removeIf(item -> isSamePayment(item.payment, payment));
        return saveGalaxyRecords(records);
    }

    /**
     * Records without an Attempted key take attempted from Reported, and a record with neither key
     * has both false; malformed JSON throws IllegalStateException.
     */
    synchronized List<GalaxyRecord> getGalaxyRecords() {
        try {
            JSONArray array = readJsonArray("pending_galaxy_payments");
            List<GalaxyRecord> records = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject recordJson = array.getJSONObject(i);
                records.add(new GalaxyRecord(
                        PaymentModel.fromJson(recordJson.getJSONObject("Payment")),
                        recordJson.optBoolean("Reported"),
                        recordJson.optBoolean("Attempted", recordJson.optBoolean("Reported"))
                ));
            }
            return records;
        } catch (JSONException ex) {
            throw new IllegalStateException("Cannot read pending Galaxy payments", ex);
        }
    }

    /**
     * Returns false without storing when the purchase token, device token or target token is
     * empty; stored payments are flagged as awaiting Google consumption.
     */
    synchronized boolean addPurchase(Purchase purchase, String deviceToken, String targetDeviceToken, String userId) {
        if (StringUtils.isEmpty(purchase.getPurchaseToken())
                || StringUtils.isEmpty(deviceToken)
                || StringUtils.isEmpty(targetDeviceToken)) {
            return false;
        }
        return recordPurchase(purchase, deviceToken, targetDeviceToken, userId, true);
    }

    private synchronized boolean addPendingPayment(PaymentModel payment, boolean consumptionPending) {
        boolean success = true;
        // Loads flagged payments too, so a duplicate still awaiting consumption is found.
        List<PaymentModel> payments = loadPendingPayments(true);
        for (PaymentModel model : payments) {
            if (!isSamePayment(model, payment)) {
                continue;
            }
            // For an existing match, a non-consumption add is a no-op success; a consumption add
            // succeeds only if the stored device and target tokens equal the new ones, otherwise
            // it gives false and nothing changes.
            if (!consumptionPending || (ObjectUtils.areEqual(model.getDeviceToken(), payment.getDeviceToken())
                    && ObjectUtils.areEqual(model.getTargetDeviceToken(), payment.getTargetDeviceToken()))) {
                return success;
            }
            return false;
        }
        payments.add(payment);
        // The flag set is reread from the store and the new token added before the whole list is
        // written with it.
        Set<String> consumptionPendingTokens = loadConsumptionPendingTokens();
        if (consumptionPending) {
            consumptionPendingTokens.add(payment.getToken());
        }
        return writePendingPayments(payments, consumptionPendingTokens);
    }

    /**
     * False unless every SKU already has a stored payment with this token. A purchase with no
     * SKUs also gives false.
     */
    synchronized boolean markConsumed(Purchase purchase) {
        List<PaymentModel> payments = loadPendingPayments(true);
        if (purchase.getSkus().isEmpty() || purchase.getSkus().stream().anyMatch(sku -> payments.stream()
                .noneMatch(payment -> sku.equals(payment.getSku()) && ObjectUtils.areEqual(purchase.getPurchaseToken(), payment.getToken())))) {
            return false;
        }
        // Once every SKU is found, the token's flag is cleared and the list rewritten; a token
        // that was not flagged is already consumed, so true is returned without writing.
        Set<String> consumptionPendingTokens = loadConsumptionPendingTokens();
        if (consumptionPendingTokens.remove(purchase.getPurchaseToken())) {
            return writePendingPayments(payments, consumptionPendingTokens);
        }
        return true;
    }

    /**
     * Scans payments with the purchase token whose SKU is among the purchase's SKUs and returns
     * null if any belongs to another device, lacks a target or disagrees with an earlier target,
     * and also when none match: stored targets "T" and "T" give "T", "T" and "U" give null.
     */
    synchronized String getTargetDeviceToken(Purchase purchase, String deviceToken) {
        String targetDeviceToken = null;
        for (PaymentModel payment : loadPendingPayments(true)) {
            if (!ObjectUtils.areEqual(purchase.getPurchaseToken(), payment.getToken())
                    || !purchase.getSkus().contains(payment.getSku())) {
                continue;
            }
            if (!ObjectUtils.areEqual(deviceToken, payment.getDeviceToken())
                    || StringUtils.isEmpty(payment.getTargetDeviceToken())
                    || (targetDeviceToken != null && !targetDeviceToken.equals(payment.getTargetDeviceToken()))) {
                return null;
            }
            targetDeviceToken = payment.getTargetDeviceToken();
        }
        return targetDeviceToken;
    }

    /**
     * Throws IllegalStateException if the shortened list cannot be saved.
     */
    public synchronized void removePendingPayment(PaymentModel payment) {
        List<PaymentModel> payments = loadPendingPayments(true);
        payments.removeIf(item -> isSamePayment(item, payment));
        if (!savePendingPayments(payments)) {
            throw new IllegalStateException("Cannot remove reported payment");
        }
    }

    /**
     * Leaves out payments still flagged as awaiting Google consumption.
     */
    public synchronized List<PaymentModel> getActivePayments() {
        return loadPendingPayments(false);
    }

    /**
     * Returns true without writing when this user and license already have a started flow.
     */
    public synchronized boolean startPurchaseFlow(String userId, LicenseType licenseType) {
        List<PendingPurchase> pendingPurchases = getStartedPurchaseFlows();
        for (PendingPurchase pendingPurchase : pendingPurchases) {
            if (ObjectUtils.areEqual(pendingPurchase.userId, userId) && pendingPurchase.licenseType == licenseType) {
                return true;
            }
        }
        // Flows are stored as "userId;;sku"
        String key = userId + ";;" + licenseType.purchaseSku;
        // The stored list is rebuilt from the parsed flows, so entries that failed to parse are
        // dropped and enum-name entries are rewritten with the SKU.
        Collection<String> values = new ArrayList<>();
        for (PendingPurchase pendingPurchase : pendingPurchases) {
            values.add(pendingPurchase.userId + ";;" + pendingPurchase.licenseType.purchaseSku);
        }
        values.add(key);
        return saveStartedFlows(values);
    }

    /**
     * Keeps every entry except those for this user and license and rebuilds the rest as
     * startPurchaseFlow does; it writes even when nothing matched.
     */
    synchronized boolean endPurchaseFlow(String userId, LicenseType licenseType) {
        List<String> values = new ArrayList<>();
        for (PendingPurchase pendingPurchase : getStartedPurchaseFlows()) {
            if (!ObjectUtils.areEqual(pendingPurchase.userId, userId) || pendingPurchase.licenseType != licenseType) {
                values.add(pendingPurchase.userId + ";;" + pendingPurchase.licenseType.purchaseSku);
            }
        }
        return saveStartedFlows(values);
    }

    public synchronized List<PendingPurchase> getStartedPurchaseFlows() {
        Collection<String> purchaseFlows;
        try {
            purchaseFlows = settings.getStringList(startedFlowsKey);
        } catch (JSONException ex) {
            throw new IllegalStateException("Cannot read started purchase flows", ex);
        }
        List<PendingPurchase> flows = new ArrayList<>();

        for (String purchaseFlow : purchaseFlows) {
            // split drops trailing empty strings, so "user;;" gives one part and is skipped, as is
            // any user id containing ";;".
            String[] parts = purchaseFlow.split(";;");
            if (parts.length != 2) {
                continue;
            }

            String userId = parts[0];
            LicenseType licenseType = LicenseType.fromSku(parts[1]);
            if (licenseType == null) {
                // Older entries stored the enum name instead of the SKU
                try {
                    licenseType = LicenseType.valueOf(parts[1]);
                } catch (IllegalArgumentException ignored) { }
            }

            // Entries whose text is neither a known SKU nor an enum name are skipped.
            if (licenseType != null) {
                flows.add(new PendingPurchase(userId, licenseType));
            }
        }

        return flows;
    }

    /**
     * Holds one Galaxy payment with its flags; changes replace the record in the list instead of
     * mutating it.
     */
    static final class GalaxyRecord {
        final PaymentModel payment;
        final boolean reported;
        final boolean attempted;

        /**
         * Sets attempted to the same value as reported.
         */
        GalaxyRecord(PaymentModel payment, boolean reported) {
            this(payment, reported, reported);
        }

        GalaxyRecord(PaymentModel payment, boolean reported, boolean attempted) {
            this.payment = payment;
            this.reported = reported;
            this.attempted = attempted;
        }
    }
}
