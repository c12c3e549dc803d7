package quarantine;

import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core2.AppLogger;
import app.settings.SettingsStorage;
import com.jalvivex.core.model.AlwaysAllowedPolicyContainer;
import com.jalvivex.core.model.AlwaysAllowedPolicyContentItem;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;
import notifications.NotificationListener;
import storage.QuarantineStore;

/**
 * Empties the quarantine as the parents decide. On each new device state, a package leaves the
 * quarantine once the parents' lists name it (blocked, on a schedule, always allowed); without
 * the quarantine policy (10080) the whole quarantine is lifted.
 */
public class QuarantineCleanupListener implements NotificationListener {

    private static final int BLOCKED_APPS_POLICY = 10;
    private static final int QUARANTINE_POLICY = 10080;
    private static final int ALWAYS_ALLOWED_POLICY = 120;

    private final QuarantineStore quarantineStore;
    private final SettingsStorage settings;
    private final AppLogger logger;

    public QuarantineCleanupListener(QuarantineStore quarantineStore, SettingsStorage settings, AppLogger logger) {
        this.quarantineStore = quarantineStore;
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public void onNotification(String category, Bundle params) {
        if (settings.getDeviceState() == null || quarantineStore.isQuarantineEmpty()) {
            return;
        }
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        if (status == null || status.isUnknown()) {
            return;
        }
        if (status.getPolicy(QUARANTINE_POLICY) == null) {
            logger.logDebug("[QuarantineCleanupListener][onNotification] - quarantine policy removed, lifting quarantine");
            quarantineStore.clearQuarantine();
            return;
        }
        Set<String> decided = new HashSet<>();
        PolicyModel blocked = status.getPolicy(BLOCKED_APPS_POLICY);
        if (blocked != null && blocked.getContent() != null) {
            for (Object entry : (List) blocked.getContent()) {
                String text = String.valueOf(entry);
                int separator = text.indexOf(';');
                decided.add(separator < 0 ? text : text.substring(0, separator));
            }
        }
        PolicyModel allowed = status.getPolicy(ALWAYS_ALLOWED_POLICY);
        if (allowed != null) {
            try {
                AlwaysAllowedPolicyContainer container = allowed.getProps(AlwaysAllowedPolicyContainer.class);
                if (container != null) {
                    for (AlwaysAllowedPolicyContentItem item : container.getAllItems()) {
                        decided.add(item.payload);
                    }
                }
            } catch (RuntimeException e) {
                logger.logError("[QuarantineCleanupListener][onNotification] - cannot read always-allowed apps", e);
            }
        }
        for (String packageName : quarantineStore.getQuarantinedPackages()) {
            if (decided.contains(packageName)) {
                logger.logDebug("[QuarantineCleanupListener][onNotification] - %s decided by the parents", packageName);
                quarantineStore.removeFromQuarantine(packageName);
            }
        }
    }
}
