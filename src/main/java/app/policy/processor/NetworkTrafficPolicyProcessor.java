package app.policy.processor;

import app.core2.AppLogger;
import app.schedule.IntervalSchedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;
import app.settings.EditableSettingsStorage;
import storage.AppliedPolicyStorage;
import traffic.NetworkTrafficMonitor;
import traffic.TaskContext;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the per-app traffic collection running: starts the monitor and schedules its periodic
 * reading; reset stops both and drops what was collected.
 */
public class NetworkTrafficPolicyProcessor implements PolicyProcessor {

    private static final String SCHEDULE_ID = NetworkTrafficPolicyProcessor.class.getCanonicalName();
    private static final long COLLECTION_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1);

    private final ScheduleManager scheduleManager;
    private final EditableSettingsStorage settings;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final AppLogger logger;
    private final TaskContext taskContext;
    private final NetworkTrafficMonitor networkTrafficMonitor;

    /**
     * A fired schedule is dropped by the ScheduleManager, so each reading books the next one.
     */
    private final ScheduleListener repeatingCollection = new ScheduleListener() {
        @Override
        public void onSchedule() {
            taskContext.onSchedule();
            scheduleCollection();
        }

        @Override
        public void onRemove() {
            taskContext.onRemove();
        }
    };

    public NetworkTrafficPolicyProcessor(ScheduleManager scheduleManager,
                                         EditableSettingsStorage settings,
                                         AppliedPolicyStorage appliedPolicyStorage,
                                         AppLogger logger,
                                         TaskContext taskContext,
                                         NetworkTrafficMonitor networkTrafficMonitor) {
        this.scheduleManager = scheduleManager;
        this.settings = settings;
        this.appliedPolicyStorage = appliedPolicyStorage;
        this.logger = logger;
        this.taskContext = taskContext;
        this.networkTrafficMonitor = networkTrafficMonitor;
    }

    @Override
    public void reset() {
        scheduleManager.cancel(SCHEDULE_ID);
        networkTrafficMonitor.stop();
        networkTrafficMonitor.reset();
    }

    @Override
    public void applyPolicies(boolean force) {
        if (!isSupported()) {
            logger.logDebug("[NetworkTrafficPolicyProcessor][applyPolicies] - traffic monitoring not supported");
            return;
        }
        networkTrafficMonitor.start();
        if (force || !scheduleManager.isScheduled(SCHEDULE_ID)) {
            logger.logDebug("[NetworkTrafficPolicyProcessor][applyPolicies] - scheduling traffic collection");
            scheduleCollection();
        }
    }

    private void scheduleCollection() {
        scheduleManager.schedule(new IntervalSchedule(SCHEDULE_ID, COLLECTION_INTERVAL_MILLIS, true), repeatingCollection);
    }

    @Override
    public boolean isSupported() {
        return networkTrafficMonitor.isSupported();
    }
}
