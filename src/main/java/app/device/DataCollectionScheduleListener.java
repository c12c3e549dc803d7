package app.device;

import app.agent.NotificationActions;
import app.core2.AppLogger;
import app.schedule.ScheduleListener;
import notifications.NotificationService;

/**
 * Fires the data-collection send each time the data-collection schedule comes due.
 */
public class DataCollectionScheduleListener implements ScheduleListener {
    private final AppLogger logger;
    private final NotificationService notificationService;

    public DataCollectionScheduleListener(AppLogger logger, NotificationService notificationService) {
        this.logger = logger;
        this.notificationService = notificationService;
    }

    @Override
    public void onSchedule() {
        logger.logDebug("[DataCollectionScheduleListener][onSchedule] - sending collected data");
        notificationService.fireNotification(NotificationActions.ACTION_DATA_COLLECTION_SEND);
    }

    @Override
    public void onRemove() {
        logger.logDebug("[DataCollectionScheduleListener][onRemove]");
    }
}
