package traffic;

import java.util.List;

import app.core2.AppLogger;
import app.schedule.Clock2;
import appinfo.ApplicationInfoHelper;
import storage.TrafficDao;

/**
 * Stores the traffic each app made in a period as TrafficRecords, keyed by package name.
 */
public class TrafficStatisticsStorage {

    private final TrafficDao trafficDao;
    private final Clock2 clock;
    private final AppLogger logger;
    private final ApplicationInfoHelper applicationInfoHelper;

    public TrafficStatisticsStorage(TrafficDao trafficDao, Clock2 clock, AppLogger logger, ApplicationInfoHelper applicationInfoHelper) {
        this.trafficDao = trafficDao;
        this.clock = clock;
        this.logger = logger;
        this.applicationInfoHelper = applicationInfoHelper;
    }

    /**
     * Saves the bytes the uid's app sent and received over the interface type, stamped now. A uid
     * with no installed package is skipped.
     */
    public void record(int uid, int interfaceType, long sent, long received) {
        String packageName = applicationInfoHelper.getPackageName(uid);
        if (packageName == null) {
            logger.logDebug("[TrafficStatisticsStorage][record] - no package for uid %d", uid);
            return;
        }
        trafficDao.saveTraffic(new TrafficRecord(clock.now(), interfaceType, packageName, sent, received));
    }

    /**
     * Up to limit records, oldest first.
     */
    @SuppressWarnings("unchecked")
    public List<TrafficRecord> getRecords(int limit) {
        return (List<TrafficRecord>) trafficDao.queryTraffic(limit);
    }

    public void remove(List<TrafficRecord> records) {
        for (TrafficRecord record : records) {
            trafficDao.deleteTraffic(record);
        }
    }

    public void clear() {
        trafficDao.deleteAll();
    }
}
