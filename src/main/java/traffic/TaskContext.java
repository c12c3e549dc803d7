package traffic;

import app.schedule.ScheduleListener;

/**
 * Schedule listener of the traffic collection: each time its schedule fires, the monitor takes a
 * reading.
 */
public class TaskContext implements ScheduleListener {

    private final NetworkTrafficMonitor networkTrafficMonitor;

    public TaskContext(NetworkTrafficMonitor networkTrafficMonitor) {
        this.networkTrafficMonitor = networkTrafficMonitor;
    }

    @Override
    public void onSchedule() {
        networkTrafficMonitor.collect();
    }

    @Override
    public void onRemove() {
    }
}
