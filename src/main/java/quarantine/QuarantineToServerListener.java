package quarantine;

import android.os.Bundle;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.network.NetworkActions;
import app.remote.PolicyCommandService;
import app.settings.SettingsStorage;
import com.jalvivex.core.model.BlackListPolicy;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;
import notifications.NotificationListener;
import notifications.NotificationService;
import storage.QuarantineStore;

/**
 * Reports quarantined packages to the server: they are added to this device's blocked-apps list
 * (policy 10), where the parents see them and can allow them. A report that fails is tried again
 * when the network changes or, at most once a minute, on any later event.
 */
public class QuarantineToServerListener implements NotificationListener {

    private static final int BLOCKED_APPS_POLICY = 10;
    private static final long RETRY_INTERVAL_MILLIS = 60_000L;

    private final PolicyCommandService policyCommandService;
    private final QuarantineStore quarantineStore;
    private final SettingsStorage settings;
    private final AppLogger logger;
    private final NotificationService notificationService;
    private boolean sending = false;
    private long lastAttempt = 0;

    public QuarantineToServerListener(PolicyCommandService policyCommandService,
                                      QuarantineStore quarantineStore,
                                      SettingsStorage settings,
                                      AppLogger logger,
                                      NotificationService notificationService) {
        this.policyCommandService = policyCommandService;
        this.quarantineStore = quarantineStore;
        this.settings = settings;
        this.logger = logger;
        this.notificationService = notificationService;
    }

    @Override
    public synchronized void onNotification(String category, Bundle params) {
        if (sending || quarantineStore.isQuarantineEmpty()) {
            return;
        }
        final long now = System.currentTimeMillis();
        final boolean direct = BroadcastActions.newAppAddedToQuarantine.equals(category)
                || NetworkActions.ACTION_NETWORK_STATE_CHANGED.equals(category);
        if (!direct && now - lastAttempt < RETRY_INTERVAL_MILLIS) {
            return;
        }
        if (settings.getDeviceState() == null || !settings.getDeviceState().hasDeviceToken()) {
            return;
        }
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        if (status == null || status.isUnknown()) {
            return;
        }

        Set<String> content = new LinkedHashSet<>();
        PolicyModel blocked = status.getPolicy(BLOCKED_APPS_POLICY);
        if (blocked != null && blocked.getContent() != null) {
            for (Object entry : (List) blocked.getContent()) {
                content.add(String.valueOf(entry));
            }
        }
        final int before = content.size();
        content.addAll(quarantineStore.getQuarantinedPackages());
        if (content.size() == before) {
            // Every quarantined package is already on the list.
            return;
        }

        sending = true;
        lastAttempt = now;
        logger.logDebug("[QuarantineToServerListener][onNotification] - reporting %d quarantined apps", content.size() - before);
        policyCommandService.applyPolicy(new BlackListPolicy(content), settings.getDeviceState().getDeviceToken())
                .subscribe(this::onSent, this::onFailed);
    }

    private synchronized void onSent() {
        sending = false;
        logger.logDebug("[QuarantineToServerListener][onSent] - quarantined apps reported");
    }

    private synchronized void onFailed(Throwable error) {
        sending = false;
        logger.logWarning("[QuarantineToServerListener][onFailed] - cannot report quarantined apps: %s", error.getMessage());
    }
}
