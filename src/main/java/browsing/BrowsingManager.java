package browsing;

import android.os.Bundle;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

import com.jalvivex.core.model.BrowsingClassificationPolicyModel;
import com.jalvivex.core.model.ContentCategory;
import com.jalvivex.core.model.PolicyModel;

import notifications.NotificationListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the content categories the browsing classification policies (type 47) prohibit, rebuilt
 * from the stored device status on every notification.
 */
public class BrowsingManager implements NotificationListener {

    private static final int BROWSING_CLASSIFICATION_POLICY = 47;

    private final SettingsStorage settings;
    private final AppLogger logger;
    private volatile Set<ContentCategory> prohibitedCategories = Collections.emptySet();

    public BrowsingManager(SettingsStorage settings, AppLogger logger) {
        this.settings = settings;
        this.logger = logger;
    }

    public Set<ContentCategory> getProhibitedCategories() {
        return prohibitedCategories;
    }

    private void refreshPolicies() {
        Set<ContentCategory> categories = new HashSet<>();
        List<PolicyModel> policies = settings.getDeviceState().getStatus().getPolicyList(BROWSING_CLASSIFICATION_POLICY);
        for (PolicyModel policy : policies) {
            try {
                BrowsingClassificationPolicyModel model = policy.getProps(BrowsingClassificationPolicyModel.class);
                if (model != null && model.prohibitedCategoryCodes != null) {
                    categories.addAll(model.getProhibitedCategories());
                }
            } catch (Exception e) {
                logger.logError("[BrowsingManager][refreshPolicies] - Cannot parse browsing classification policy", e);
            }
        }
        prohibitedCategories = Collections.unmodifiableSet(categories);
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        refreshPolicies();
    }
}
