package traffic;

import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import device.ConnectivityInfoManager;
import notifications.NotificationListener;
import notifications.NotificationService;

/**
 * Reads the per-app traffic counters and stores what each app sent and received since the last
 * reading. The traffic of a period is put on the network type that was active during it: a
 * network change closes the period.
 */
public class NetworkTrafficMonitor implements NotificationListener {

    private final PackageManager packageManager;
    private final ConnectivityInfoManager connectivityInfoManager;
    private final DeviceIdentifier deviceIdentifier;
    private final AppLogger logger;
    private final NotificationService notificationService;
    private final TrafficSnapshotStorage trafficSnapshotStorage;
    private final TrafficStatisticsStorage trafficStatisticsStorage;

    private int periodNetworkType;
    private boolean started;

    public NetworkTrafficMonitor(PackageManager packageManager,
                                 ConnectivityInfoManager connectivityInfoManager,
                                 DeviceIdentifier deviceIdentifier,
                                 AppLogger logger,
                                 NotificationService notificationService,
                                 TrafficSnapshotStorage trafficSnapshotStorage,
                                 TrafficStatisticsStorage trafficStatisticsStorage) {
        this.packageManager = packageManager;
        this.connectivityInfoManager = connectivityInfoManager;
        this.deviceIdentifier = deviceIdentifier;
        this.logger = logger;
        this.notificationService = notificationService;
        this.trafficSnapshotStorage = trafficSnapshotStorage;
        this.trafficStatisticsStorage = trafficStatisticsStorage;
        this.periodNetworkType = connectivityInfoManager.getActiveNetworkType();
    }

    public boolean isSupported() {
        return deviceIdentifier.isPerAppTrafficSupported();
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Starts following network changes. The first reading only takes the counters as the base.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        periodNetworkType = connectivityInfoManager.getActiveNetworkType();
        notificationService.register(BroadcastActions.networkChangedAction, this);
        logger.logDebug("[NetworkTrafficMonitor][start] - monitoring traffic on %s %s", deviceIdentifier.getManufacturer(), deviceIdentifier.getModel());
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        notificationService.unregister(this);
        logger.logDebug("[NetworkTrafficMonitor][stop] - monitoring stopped");
    }

    /**
     * Drops the stored counters and statistics.
     */
    public synchronized void reset() {
        trafficSnapshotStorage.clear();
        trafficStatisticsStorage.clear();
    }

    @Override
    public void onNotification(String action, Bundle extras) {
        if (BroadcastActions.networkChangedAction.equals(action)) {
            collect();
        }
    }

    /**
     * Stores each app's traffic since the previous reading and keeps the new counters. A counter
     * lower than the stored one (the device restarted) counts from zero.
     */
    public synchronized void collect() {
        if (!isSupported()) {
            logger.logDebug("[NetworkTrafficMonitor][collect] - per-app traffic is not supported");
            return;
        }
        final int networkType = periodNetworkType;
        final Map<Integer, long[]> previous = trafficSnapshotStorage.load();
        final Map<Integer, long[]> current = new HashMap<>();
        final Set<Integer> uids = new LinkedHashSet<>();
        for (android.content.pm.ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            uids.add(info.uid);
        }
        int recorded = 0;
        for (Integer uid : uids) {
            long received = TrafficStats.getUidRxBytes(uid);
            long sent = TrafficStats.getUidTxBytes(uid);
            if (received == TrafficStats.UNSUPPORTED || sent == TrafficStats.UNSUPPORTED) {
                continue;
            }
            current.put(uid, new long[]{received, sent});
            long[] before = previous.get(uid);
            if (before == null) {
                continue;
            }
            long receivedDelta = received >= before[0] ? received - before[0] : received;
            long sentDelta = sent >= before[1] ? sent - before[1] : sent;
            if ((receivedDelta > 0 || sentDelta > 0) && networkType != ConnectivityInfoManager.TYPE_NONE) {
                trafficStatisticsStorage.record(uid, networkType, sentDelta, receivedDelta);
                recorded++;
            }
        }
        trafficSnapshotStorage.save(current);
        periodNetworkType = connectivityInfoManager.getActiveNetworkType();
        logger.logDebug("[NetworkTrafficMonitor][collect] - %d apps with traffic, network type %d", recorded, networkType);
    }
}
