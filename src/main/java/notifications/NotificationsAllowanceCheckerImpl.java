package notifications;

import java.time.Clock;
import java.util.HashMap;
import java.util.Map;

import app.control.RestrictionService;
import com.jalvivex.core.android.notification.NotificationsAllowanceChecker;

/**
 * An app's notifications are allowed while the restriction service is off or does not block the
 * app. Notifications of one app come in bursts, so an answer is kept for a short while.
 */
public class NotificationsAllowanceCheckerImpl implements NotificationsAllowanceChecker {

    private static final long ANSWER_VALID_MILLIS = 1000;

    private final RestrictionService restrictionService;
    private final Clock clock;
    private final Map<String, Long> checkedAt = new HashMap<>();
    private final Map<String, Boolean> answers = new HashMap<>();

    public NotificationsAllowanceCheckerImpl(RestrictionService restrictionService, Clock clock) {
        this.restrictionService = restrictionService;
        this.clock = clock;
    }

    @Override
    public synchronized boolean isAllowed(String packageName) {
        if (packageName == null || !restrictionService.isActive()) {
            return true;
        }
        final long now = clock.millis();
        final Long at = checkedAt.get(packageName);
        if (at != null && now >= at && now - at < ANSWER_VALID_MILLIS) {
            return answers.get(packageName);
        }
        final boolean allowed = !restrictionService.isBlockedFor(packageName, null);
        checkedAt.put(packageName, now);
        answers.put(packageName, allowed);
        return allowed;
    }
}
