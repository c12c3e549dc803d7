/*
 * Caches two flags from device policies and exposes them through QuickAccessSettingsSnapshot. The
 * flags are recomputed on every notification, whatever its category. isQuickAccessEnabled()
 * returns the browser flag and isQuickAccessAvailable() returns the youtube flag. Both stay false
 * until the first notification arrives.
 */
package app.control2;

import android.os.Bundle;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

import com.jalvivex.core.appmgmt.QuickAccessSettingsSnapshot;
import com.jalvivex.core.model.PolicyModel;
import com.jalvivex.core.model.YoutubeModel;

import notifications.NotificationListener;

public class BrowserYoutubePolicyListener implements NotificationListener, QuickAccessSettingsSnapshot {

    private final AppLogger logger;
    private final SettingsStorage settings;
    private boolean youtubeBlocked;
    private boolean browserBlocked;

    public BrowserYoutubePolicyListener(SettingsStorage settings, AppLogger logger) {
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * If policy 130 is absent or its props fail to parse, youtubeBlocked keeps its previous value.
     * browserBlocked, by contrast, is recomputed every time. getDeviceState().getStatus() must be
     * non-null here.
     */
    private void refreshPolicies(){
        PolicyModel youtubePolicy = settings.getDeviceState().getStatus().getPolicy(130);
        if (youtubePolicy != null) {
            try {
                YoutubeModel youtubeSettings = youtubePolicy.getProps(YoutubeModel.class);
                youtubeBlocked = youtubeSettings.blockSettings;
            } catch (Exception e) {
                logger.logError("Failed to pull Youtube policy", e);
            }
        }

        PolicyModel manageAppsPolicy = settings.getDeviceState().getStatus().getPolicy(10);
        // Set only when the policy content contains the literal "%browser%". Otherwise the flag
        // is cleared.
        browserBlocked = manageAppsPolicy != null && manageAppsPolicy.getContent() != null &&
                manageAppsPolicy.getContent().contains("%browser%");
    }

    @Override
    public boolean isQuickAccessEnabled() {
        return browserBlocked;
    }

    @Override
    public boolean isQuickAccessAvailable() {
        return youtubeBlocked;
    }

    @Override
    public void onNotification(String category, Bundle params) {
        refreshPolicies();
    }
}
