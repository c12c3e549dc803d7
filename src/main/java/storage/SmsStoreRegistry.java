package storage;

import app.core2.AppLogger;

import db.DatabaseManager;

import java.util.function.Supplier;

/**
 * Hands out the stores of the app's SQLite database. Every store is built once here and shares
 * the one DatabaseManager, whose database must have been opened (ActivityEventNames.ON_START)
 * before a store is used. Several getters are older names for the same store.
 */
public class SmsStoreRegistry implements StorageHub {

    private final DeviceStorage deviceStorage;
    private final SmsStore smsStore;
    private final QuarantineStore quarantineStore;
    private final SettingsStore settingsStore;
    private final EventLogStore eventLogStore;
    private final LocationHistoryStore locationHistoryStore;
    private final AppUsageStorage appUsageStorage;
    private final TimeoutStorage timeoutStorage;
    private final AppliedPolicyStorage appliedPolicyStorage;
    private final TrafficDao trafficDao;
    private final MergedPolicyStore mergedPolicyStore;
    private final GeofenceStateStore geofenceStateStore;

    /**
     * countryIsoProvider is asked each time a phone number is stored, so a SIM change is picked
     * up without rebuilding the registry.
     */
    public SmsStoreRegistry(DatabaseManager databaseManager, AppLogger logger, Supplier<String> countryIsoProvider) {
        if (databaseManager == null) {
            throw new NullPointerException("databaseManager is marked non-null but is null");
        }
        this.deviceStorage = new DeviceStorage(databaseManager, logger);
        this.smsStore = new SmsStore(databaseManager, logger, countryIsoProvider);
        this.quarantineStore = new QuarantineStore(databaseManager);
        this.settingsStore = new SettingsStore(databaseManager);
        this.eventLogStore = new EventLogStore(databaseManager);
        this.locationHistoryStore = new LocationHistoryStore(databaseManager);
        this.appUsageStorage = new AppUsageStorage(databaseManager);
        this.timeoutStorage = new TimeoutStorage(databaseManager);
        this.appliedPolicyStorage = new AppliedPolicyStorage(databaseManager);
        this.trafficDao = new TrafficDao(databaseManager);
        this.mergedPolicyStore = new MergedPolicyStore(databaseManager);
        this.geofenceStateStore = new GeofenceStateStore(databaseManager);
    }

    public DeviceStorage getDeviceStorage() {
        return deviceStorage;
    }

    public DeviceStorage getDeviceStore() {
        return deviceStorage;
    }

    public DeviceStorage getQuarantineStorage() {
        return deviceStorage;
    }

    public SmsStore getSmsStore() {
        return smsStore;
    }

    public SmsStore getDeliveryFilter() {
        return smsStore;
    }

    public QuarantineStore getIssues() {
        return quarantineStore;
    }

    public SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public SettingsStore getStore() {
        return settingsStore;
    }

    public SettingsStore getDataHelper() {
        return settingsStore;
    }

    public SettingsStore getPreferenceStorage() {
        return settingsStore;
    }

    @Override
    public SettingsStore getStorage() {
        return settingsStore;
    }

    public EventLogStore getEventStore() {
        return eventLogStore;
    }

    public EventLogStore getRecordStorage() {
        return eventLogStore;
    }

    public LocationHistoryStore getLocationHistoryStore() {
        return locationHistoryStore;
    }

    public AppUsageStorage getCleanup() {
        return appUsageStorage;
    }

    public AppUsageStorage getPolicyStorage() {
        return appUsageStorage;
    }

    public AppUsageStorage getUsageStorage() {
        return appUsageStorage;
    }

    public TimeoutStorage getTimeSlots() {
        return timeoutStorage;
    }

    public AppliedPolicyStorage getBodyLimits() {
        return appliedPolicyStorage;
    }

    public AppliedPolicyStorage getLockdownStore() {
        return appliedPolicyStorage;
    }

    public TrafficDao getStatus() {
        return trafficDao;
    }

    public MergedPolicyStore getReports() {
        return mergedPolicyStore;
    }

    public GeofenceStateStore getReceipts() {
        return geofenceStateStore;
    }
}
