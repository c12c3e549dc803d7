package com.jalvivex.core.urlmgmt;

import app.util.StringUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.PolicyModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Safe Browser policy management class.
 */
public class SafeBrowserPolicyManager {
    /** Application context */
    private final Context context;
    /** Application logger */
    private final AppLogger logger;
    /** Settings storage instance */
    private final SettingsStorage clientProvider;
    /** Safe Browser package name. */
    private final String packageName;
    /** Handler of the thread where operations are executed. */
    private final Handler handler;
    /** Time in milliseconds of the last policy update. */
    private long lastUpdateTime;

    /**
     * Safe Browser policy manager instance.
     */
    public SafeBrowserPolicyManager(Context context, AppLogger logger, SettingsStorage clientProvider, String packageName) {
        // Each instance starts its own looper thread, and nothing in this class quits it. All do*
        // methods run there, so lastUpdateTime is only touched from that one thread.
        this.context = context;
        this.logger = logger;
        this.clientProvider = clientProvider;
        this.packageName = packageName;
        HandlerThread handlerThread = new HandlerThread("SafeBrowserPolicy");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Removes URL policy from Safe Browser.
     */
    public void clearPolicy() {
        if (isOnHandlerThread()) {
            doClearPolicy();
        } else {
            handler.post(
                    () -> doClearPolicy()
            );
        }
    }

    /**
     * Returns compiled pattern for specified policy type.
     *
     * @param subType URL policy type.
     * @return Compiled pattern.
     */
    public Pattern getUrlPattern(int subType) {
        UrlPolicy policy = null;

        // Only the first policy with a matching subType is used; later ones with the same subType
        // are ignored.
        List<UrlPolicy> urlPolicies = getUrlPolicies();
        for (UrlPolicy urlPolicy : urlPolicies) {
            if (urlPolicy.getSubType() == subType) {
                policy = urlPolicy;
                break;
            }
        }

        // Null means no URL policy has this subType. An empty domain list still gives "^()$",
        // which matches only the empty string.
        if (policy == null) {
            return null;
        }

        // Convert list of domains to regular expression
        String patternString = join(policy.getDomains(), "|");
        // Dots must be escaped before the wildcards are expanded; otherwise the dots added by ".*"
        // and ".?" would be escaped too. Example: ["*.a.org", "b?.net"] becomes
        // "^(.*\.a\.org|b.?\.net)$".
        patternString = patternString.replace(".", "\\.");
        patternString = patternString.replace("*", ".*");
        patternString = patternString.replace("?", ".?");

        // Add capturing group
        patternString = String.format("^(%s)$", patternString);

        return Pattern.compile(patternString, Pattern.CASE_INSENSITIVE);
    }

    /**
     * Resets the stored policy version and applies current policy to Safe Browser.
     */
    public void resetPolicy() {
        if (isOnHandlerThread()) {
            doResetPolicy();
        } else {
            handler.post(
                    () -> doResetPolicy()
            );
        }
    }

    /**
     * Updates policy in Safe Browser if it's not up to date.
     */
    public void updatePolicy() {
        if (isOnHandlerThread()) {
            doUpdatePolicy();
        } else {
            handler.post(
                    () -> doUpdatePolicy()
            );
        }
    }

    /**
     * Removes URL policy from Safe Browser.
     */
    private void doClearPolicy() {
        logger.logDebug("[SafeBrowserPolicyManager][clearPolicy] %s", getPolicyUri());

        try {
            ContentResolver resolver = context.getContentResolver();
            // A null selection asks the provider to remove every row, including the API key and
            // version rows.
            resolver.delete(Uri.parse(getPolicyUri()), null, null);
        } catch (IllegalArgumentException e) {
            logger.logWarning(e.getMessage());
        } catch (SecurityException e) {
            logger.logVerbose("Wrong FirePhoenix signature: %s", e.getMessage());
        }
    }

    /**
     * Get URI of URL policy stored in Safe Browser.
     *
     * @return URL policy uri string.
     */
    private String getPolicyUri() {
        return String.format("content://%s.db.browser/policy", packageName);
    }

    /**
     * Get categories forbidden from policy.
     *
     * @return List of prohibited categories as ints.
     */
    private List getProhibitedCategories() {
        List<Integer> categories = new LinkedList<Integer>();
        List<PolicyModel> policies = clientProvider.getDeviceState().getStatus().getPolicyList(47);
        for (PolicyModel policy : policies) {
            String properties = policy.getProperties();
            if (properties != null) {
                // Example: {"Prohibited":[3,7]} adds 3 and 7. A missing key or non-int entry skips
                // the rest of that policy, but entries already added stay. Duplicates across
                // policies are kept.
                try {
                    JSONObject prohibited = new JSONObject(properties);
                    JSONArray prohibitedCategories = prohibited.getJSONArray("Prohibited");
                    if (prohibitedCategories != null) {
                        for (int i = 0; i < prohibitedCategories.length(); i++) {
                            categories.add(prohibitedCategories.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    logger.logInfo("[SafeBrowserPolicyManager] Cannot parse browsing classification policy", e);
                }
            }
        }
        return categories;
    }

    /**
     * Get list of URL policies.
     *
     * @return List of URL polices.
     */
    private List getUrlPolicies() {
        List<PolicyModel> policies = clientProvider.getDeviceState().getStatus().getPolicyList(40);
        List<UrlPolicy> urlPolicies = new ArrayList<UrlPolicy>(policies.size());
        for (PolicyModel policy : policies) {
            // A policy that fails to parse is logged and skipped; the others are still returned.
            try {
                UrlPolicy urlPolicy = new UrlPolicy(policy);
                urlPolicies.add(urlPolicy);
            } catch (JSONException e) {
                logger.logInfo("[SafeBrowserPolicyManager] An error occurred while creating UrlPolicy. %s", e.getMessage());
            }
        }
        return urlPolicies;
    }

    /**
     * Retrieves value of policy entry with specified type from Safe Browser.
     *
     * @param policyType Policy entry type.
     * @return Policy entry domain field.
     */
    private String readStoredValue(int policyType) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(Uri.parse(getPolicyUri()), new String[]{"domain"}, "type = ?", new String[]{String.valueOf(policyType)}, null);
            // Only the first matching row is read. Null is returned for no row or any failure.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ex) {
            logger.logWarning("[SafeBrowserPolicyManager] Cannot read value in Safe Browser content resolver");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Checks whether this method was executed from {@link this#handler}'s thread.
     *
     * @return TRUE if current thread is associated with {@link this#handler}'s thread.
     */
    private boolean isOnHandlerThread() {
        return Looper.myLooper() == handler.getLooper();
    }

    /**
     * Joins items of a collection as a string using specified delimiter between elements.
     *
     * @param collection Collection containing items to join.
     * @param delimiter Delimiter between items.
     * @return Joined string.
     */
    private static String join(Collection collection, String delimiter) {
        // No trailing delimiter; an empty collection gives "".
        StringBuilder sb = new StringBuilder();
        Iterator iter = collection.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            if (!iter.hasNext()) {
                break;
            }
            sb.append(delimiter);
        }
        return sb.toString();
    }

    /**
     * Checks whether policy versions differ.
     * The stored policy model's version stores in instance variable {@link this#lastUpdateTime}
     * and in Safe Browser as type=100.
     *
     * @return TRUE if policy in Safe Browser is considered to be outdated.
     */
    private boolean isPolicyOutdated() {
        // Check internal policy version
        String safeBrowserVersionString = readStoredValue(100);
        // A missing or empty stored version always counts as outdated. A new instance starts at 0,
        // so its first update always rewrites the policy.
        if (!StringUtils.isEmpty(safeBrowserVersionString)) {
            if (lastUpdateTime == Long.parseLong(safeBrowserVersionString)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resets the policy version and applies current policy.
     * This operation is executed on handler's thread.
     */
    private void doResetPolicy() {
        logger.logDebug("[SafeBrowserPolicyManager][resetPolicy] %s", getPolicyUri());
        // Zeroing the in-memory version forces the comparison to fail, so the update below always
        // rewrites the policy.
        lastUpdateTime = 0;
        doUpdatePolicy();
    }

    /**
     * Update URL policy In Safe Browser
     */
    private void doUpdatePolicy() {
        logger.logDebug("[SafeBrowserPolicyManager][updatePolicy] %s", getPolicyUri());

        // Check if policy is outdated
        if (!isPolicyOutdated()) {
            logger.logDebug("[SafeBrowserPolicyManager] Policy is up to date");
            return;
        }

        // Drop old policy from Safe Browser's DB
        clearPolicy();

        // Refreshing policy
        List<UrlPolicy> urlPolicies = getUrlPolicies();
        List prohibitedCategories = getProhibitedCategories();

        // When both lists are empty the rows stay cleared and no version row is written. The next
        // check then reads no version and clears again.
        if (!urlPolicies.isEmpty() || !prohibitedCategories.isEmpty()) {
            ContentResolver resolver = context.getContentResolver();
            try {
                for (UrlPolicy policy : urlPolicies) {
                    List<String> domains = policy.getDomains();
                    int subType = policy.getSubType();
                    for (String domain : domains) {
                        ContentValues values = new ContentValues(2);
                        values.put("domain", domain);
                        values.put("type", subType);
                        resolver.insert(Uri.parse(getPolicyUri()), values);
                    }
                }

                // API key
                ContentValues apiKey = new ContentValues(2);
                apiKey.put("domain", clientProvider.getDeviceState().getStatus().getApiToken());
                apiKey.put("type", 10);
                resolver.insert(Uri.parse(getPolicyUri()), apiKey);

                logger.logDebug("[SafeBrowserPolicyManager][updatePolicy] API key set");

                // Update prohibited categories
                for (Object prohibitedCategory : prohibitedCategories) {
                    ContentValues category = new ContentValues(2);
                    category.put("domain", (Integer) prohibitedCategory);
                    category.put("type", 20);
                    resolver.insert(Uri.parse(getPolicyUri()), category);
                }

                // Update internal policy version
                lastUpdateTime = new Date().getTime();
                ContentValues policyVersion = new ContentValues(2);
                policyVersion.put("domain", lastUpdateTime);
                policyVersion.put("type", 100);
                // This row is written last, so a stored version means the rows above were inserted
                // first.
                resolver.insert(Uri.parse(getPolicyUri()), policyVersion);
            } catch (IllegalArgumentException e) {
                logger.logVerbose("[SafeBrowserPolicyManager] Safe Browser %s is likely not installed: %s", packageName, e.getMessage());
            } catch (SecurityException e) {
                logger.logVerbose("[SafeBrowserPolicyManager] Wrong Safe Browser %s signature, %s", packageName, e.getMessage());
            }
        }
    }
}
