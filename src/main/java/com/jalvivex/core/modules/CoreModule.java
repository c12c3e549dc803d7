package com.jalvivex.core.modules;

import browsing.BrowsingManager;

import app.calls.CallControl;
import app.calls.PermissionProvider;
import app.calls.TelephonyPermissionProvider;

import battery.BatteryChargingListener;

import fileloader.DefaultFileLoader;
import files.FileLoader;

import singleapp.SingleAppPolicyProvider;

import app.policy.web.LockdownPageProvider;

import app.control.DailyLimitProvider;

import blockoverlay.BlockOverlayFactory;
import blockoverlay.BlockOverlayManager;

import quarantine.QuarantineCleanupListener;
import quarantine.QuarantineManager;
import quarantine.QuarantineToServerListener;

import reports.ReportTimeRangeFactory;

import db.DatabaseManager;
import db.DatabaseNotificationHandler;
import db.ScriptDatabaseHelper;

import appinfo.ApplicationInfoHelper;
import traffic.DeviceIdentifier;

import app.agent.DeviceSoundManager;
import app.agent.InstallInfo;
import app.agent.InstalledAppsRegistry;
import app.agent.NotificationActions;
import app.agent.StorageStats;
import app.agent.VibrationPlayer;

import app.server.CommandStatusReporter;
import app.server.ServerCommandFeedbackManager;

import device.ConnectivityInfoManager;
import device.DeviceInfo;
import device.NetworkTypeProvider;

import signal.CdmaSignalProcessor;
import signal.GsmSignalProcessor;
import signal.SignalProcessor;

import app.core.LicenseStatus;

import lockdown.LockdownConfig;
import lockdown.LockdownNotificationManager;
import lockdown.LockdownNotificationManagerImpl;
import lockdown.LockdownStatusBarCollapser;
import navigation.NavigationResolver;

import app.debug.CompositeLogger;
import app.debug.DebugReportProvider;
import app.debug.FileTimedAdbLogger;
import app.debug.LogFormatter;
import app.debug.LogLevel;

import app.device.policy.DefaultTelephonyManager;
import app.device.policy.EventLogger;
import app.device.policy.EventsManager;
import app.device.policy.EventsReporter;
import app.device.policy.FamilyDevicesUpdater;
import app.device.policy.FamilyObjectLoader;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InternetConnectionManager;
import app.device.policy.NotificationDelivery;
import app.device.policy.SupportRequestBuilder;
import app.device.policy.TodaysAppUsageManager;
import app.device.policy.AppSignatureProvider;
import app.device.policy.TelephonyInfo;

import app.login.LoginAction;
import app.login.LoginManager;

import com.jalvivex.core.admin.DeviceAdminReceiver;
import com.jalvivex.core.android.FocusTracker;
import com.jalvivex.core.android.InstallerSourceDetector;
import com.jalvivex.core.android.ResultCallback;
import com.jalvivex.core.android.MediatedBroadcastRegistrationObserver;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.PermissionRequester;
import com.jalvivex.core.android.PowerStateHolder;
import com.jalvivex.core.android.ProtectedExecutorService;
import com.jalvivex.core.android.SettingsNavigator;
import com.jalvivex.core.android.ThrottledChangeObserver;
import com.jalvivex.core.android.SynchronizedStringList;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.appmgmt.AppInstallationObserver;
import com.jalvivex.core.appmgmt.CurrentActivityNameKeeper;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.hardware.wifi.WiFiMapper;
import com.jalvivex.core.market.GoogleBillingClient;
import com.jalvivex.core.ui.areablocked.BlockOverlayPainter;
import com.jalvivex.core.urlmgmt.SafeBrowserPolicyManager;

import app.accessibility.AccessibilityMonitor;

import app.analysis.MessageContentAnalyzer;

import app.command.CommandSink;
import app.command.ComponentRegistry;
import app.command.FileUploadSink;
import app.command.ReliableCommandService;
import app.command.SupportService;

import app.core2.AppLogger;

import app.dayLimit.BonusTimeStore;
import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DayLimitRestrictionManager;

import app.messagecapture.MessageCaptureController;
import app.messagecapture.MessageObservationPipeline;
import app.messagecapture.PhoneUtils;

import app.network.NetworkActions;
import app.network.NetworkStateReader;

import app.remote.HardwarePolicyProvider;
import app.remote.PolicyCommandService;
import app.remote.ServerUrls;

import app.schedule.Clock2;
import app.schedule.ScheduleManager;

import app.settings.EditableSettingsStorage;
import app.settings.GroupSettingsCache;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import app.util.AppVersionInfo;
import app.util.SwitchProtectionScheduler;

import app.wifi.FallbackWifiMacProvider;
import app.wifi.WifiLoggerAdapter;
import app.wifi.WifiSignalStrengthProvider;

import rest.AccountService;
import rest.AllFamilyDevicesService;
import rest.ApplicationReportService;
import rest.BillingService;
import rest.CommandRestService;
import rest.CommentAnalyzerService;
import rest.DeviceReportService;
import rest.DeviceSettingsService;
import rest.DeviceStatusService;
import rest.FamilyService;
import rest.GeofenceService;
import rest.JsonConverter;
import rest.LocationReportService;
import rest.LogUploadService;
import rest.PushNotificationService;
import rest.SupportRestService;

import storage.DeviceStorage;
import storage.LocationHistoryStore;
import storage.QuarantineStore;
import storage.SettingsStore;
import storage.SmsStore;
import storage.SmsStoreRegistry;
import storage.TimeoutStorage;

import sms.policy.DelegatingRuleMatcher;
import sms.policy.RuleMatcher;
import sms.policy.SmsManagedRules;

import dagger.Module;
import dagger.Provides;

import app.location.LocationProvider;
import app.location.LocationSource;

import notifications.ActivityEventNames;
import notifications.NotificationService;

import java.io.File;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import rest.HttpRestClient;

import requestfactory.HttpRequestFactory;

import notifications.DeviceNotificationsManager;

import text.TextManager;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

@Module
public class CoreModule {

    /**
     * The Android separator is "/", so this gives "/system", the partition that
     * provideInternalStorage measures.
     */
    private static final String SYSTEM_PARTITION = File.separator + "system";

    /**
     * Name and version reach only createStorageProvider. Every store handed out by this module
     * comes from that one database.
     */
    private static final String DATABASE_NAME = "mobivement";
    private static final int DATABASE_VERSION = 40;

    public static final String LOG_FILENAME = "cachedAdbLog.txt";

    private final Context context;
    // Set while the remote service provider is built.
    private CommandSink commandService;
    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly. An
     * anonymous listener with no other strong reference could be collected, and preference changes
     * would then silently stop being forwarded.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener;

    /**
     * The context is kept for the module's lifetime and handed to most singletons, so it should be
     * the application context. An Activity passed here would stay reachable for as long as the
     * graph lives.
     */
    public CoreModule(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null. Every provider that touches context then throws NullPointerException,
     * so a module built this way can serve only bindings that don't use it.
     */
    public CoreModule() {
        context = null;
    }

    @Provides
    @Singleton
    EventLogger provideEventLogger(AppLogger appLogger, ComponentRegistry componentRegistry, SettingsStorage settingsStorage, SmsStoreRegistry storageProvider, ExecutorService executorService, NotificationService notificationService) {
        EventsManager eventsManager = new EventsManager(context, componentRegistry.getDeviceSink(), appLogger, settingsStorage, storageProvider.getEventStore(), executorService);

        // The stored events go to the server when a report is asked for and when the network
        // comes back.
        EventsReporter eventsReporter = new EventsReporter(appLogger, eventsManager, context);
        notificationService.register(NotificationActions.ACTION_REPORT_EVENTS, eventsReporter);
        notificationService.register(NotificationActions.ACTION_REPORT_COLLECTED_DATA, eventsReporter);
        notificationService.register(NetworkActions.ACTION_NETWORK_STATE_CHANGED, eventsReporter);

        return eventsManager;
    }

    @Provides
    @Singleton
    InternetConnectionManager provideNetworkMonitor(AppLogger appLogger, NotificationService notificationService, ConnectivityManager connectivityManager) {
        return new InternetConnectionManager(appLogger, notificationService, connectivityManager);
    }

    @Provides
    @Singleton
    RuleMatcher provideSmsStateAdapter(SmsManagedRules smsManagedRules) {
        return new DelegatingRuleMatcher(smsManagedRules);
    }

    @Provides
    @Singleton
    ThrottledChangeObserver provideEventDispatcher(NotificationService notificationService) {
        return new ThrottledChangeObserver(notificationService);
    }

    @Provides
    @Singleton
    HardwarePolicyProvider provideSettingsChangeTracker(SettingsStorage settingsStorage, AppLogger appLogger, NotificationService notificationService) {
        HardwarePolicyProvider hardwarePolicyProvider = new HardwarePolicyProvider(settingsStorage, appLogger);

        // Registration happens only when Dagger first builds this object. Bindings are created on
        // demand, so a listener that nothing injects is never registered and never sees these
        // actions. The same holds for every provider in this module that registers with
        // notificationService.
        notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, hardwarePolicyProvider);
        notificationService.register(ActivityEventNames.ALL, hardwarePolicyProvider);

        return hardwarePolicyProvider;
    }

    @Provides
    @Singleton
    ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    AppWidgetManager provideAppWidgetManager() {
        return AppWidgetManager.getInstance(context);
    }

    @Provides
    @Singleton
    DeviceIdentifier provideDeviceInfoProvider() {
        return new DeviceIdentifier();
    }

    @Provides
    @Singleton
    ScheduleManager provideScheduleManager(AppLogger appLogger, Clock2 clock) {
        return new ScheduleManager(context, appLogger, clock);
    }

    @Provides
    @Singleton
    BrowsingManager provideAppBlockListener(AppLogger appLogger, SettingsStorage settingsStorage, NotificationService notificationService) {
        BrowsingManager browsingManager = new BrowsingManager(settingsStorage, appLogger);

        notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, browsingManager);
        notificationService.register(ActivityEventNames.ALL, browsingManager);

        return browsingManager;
    }

    @Provides
    @Singleton
    ActivityManager provideActivityManager() {
        return (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Provides
    @Singleton
    DeviceStorage provideAppStorage(SmsStoreRegistry storeRegistry) {
        // Comes from the same registry singleton as the other store providers, so all these stores
        // share one DatabaseManager.
        return storeRegistry.getDeviceStorage();
    }

    @Provides
    @Singleton
    SmsStore provideUsageStorage(SmsStoreRegistry storeRegistry) {
        return storeRegistry.getSmsStore();
    }

    @Provides
    @Singleton
    QuarantineStore provideQuarantineStorage(SmsStoreRegistry storeRegistry) {
        return storeRegistry.getIssues();
    }

    private String readValueFromConfiguration(String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        Bundle bundle = ai.metaData;
        // metaData is null when the application declares no meta-data, and an absent key returns
        // null. That null, not the fallback in the caller, is what then reaches DefaultFileLoader,
        // because the caller catches only NameNotFoundException.
        return bundle != null ? (String) bundle.get(key) : null;
    }

    @Provides
    @Singleton
    FileLoader provideBundleNameProvider(AppLogger appLogger) {
        String amazonBundleName;
        try {
            amazonBundleName = readValueFromConfiguration("amazonBundleName");
        } catch (PackageManager.NameNotFoundException e) {
            appLogger.logInfo("Cannot get Amazon Bundle Name form the configuration");
            // Used only when this app's own package cannot be looked up.
            amazonBundleName = "mobilement";
        }

        return new DefaultFileLoader(context, appLogger, amazonBundleName);
    }

    @Provides
    @Singleton
    AudioManager provideAudioManager() {
        return (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    @Singleton
    WiFiMapper provideWifiStateRepository(AppLogger appLogger) {
        return new WifiLoggerAdapter(appLogger);
    }

    @Provides
    @Singleton
    CurrentActivityNameKeeper provideAppCategoryMapper() {
        return new CurrentActivityNameKeeper();
    }

    @Provides
    Handler provideMainHandler() {
        return new Handler(context.getMainLooper());
    }

    @Provides
    @Singleton
    DeviceNotificationsManager provideNotificationHelper(NotificationManager notificationManager) {
        return new DeviceNotificationsManager(notificationManager);
    }

    @Provides
    @Singleton
    NotificationManager provideNotificationManager() {
        return (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    TelephonyManager provideTelephonyManager() {
        // getSystemService returns null for a service the device does not have. Dagger throws
        // rather than inject null from a provider not marked @Nullable, and the same applies to
        // every system-service provider here.
        return (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    @Singleton
    FocusTracker provideFocusTracker() {
        return new FocusTracker();
    }

    @Provides
    @Singleton
    LayoutInflater provideLayoutInflater() {
        return (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Provides
    @Singleton
    InputMethodManager provideInputMethodManager() {
        return (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Provides
    @Singleton
    SynchronizedStringList provideBroadcastRegistry() {
        return new SynchronizedStringList();
    }

    @Provides
    @Singleton
    PackageManager providePackageManager() {
        return context.getPackageManager();
    }

    @Provides
    @Singleton
    ComponentName provideDeviceAdminComponent() {
        // Identifies DeviceAdminReceiver as this app's admin component. DevicePolicyManager calls
        // that take an admin expect this ComponentName.
        return new ComponentName(context, DeviceAdminReceiver.class);
    }

    @Provides
    @Singleton
    NotificationDelivery provideAppRestrictionManager(AppLogger appLogger) {
        return new NotificationDelivery(context, appLogger);
    }

    @Provides
    @Singleton
    WifiSignalStrengthProvider provideWifiScanner() {
        return new WifiSignalStrengthProvider(context);
    }

    @Provides
    @Singleton
    @Named("external")
    StorageStats provideExternalStorage() {
        return new StorageStats(Environment.getExternalStorageDirectory());
    }

    @Provides
    @Singleton
    AccessibilityMonitor provideAccessibilityManager(AppLogger appLogger, DeviceInfo deviceInfo, SettingsStore settingsStore, SettingsStorage settingsStorage, ScheduleManager scheduleManager, ExecutorService executorService) {
        return new AccessibilityMonitor(context, appLogger, deviceInfo, settingsStore, settingsStorage, scheduleManager, executorService);
    }

    @Provides
    @Named("allFamilyDevicesRestTemplate")
    @Singleton
    HttpRestClient provideAllFamilyDevicesRestTemplate() {
        // This client allows reads of up to 60 s, three times the 20 s of the default client in
        // provideRestTemplate. Only AllFamilyDevicesService receives it, by name.
        return createRestTemplate(60);
    }

    /**
     * Shared by both named and unnamed clients, which differ only in the read timeout passed in.
     */
    private HttpRestClient createRestTemplate(long readTimeout) {
        HttpRequestFactory factory = new HttpRequestFactory();

        // The connect timeout is 20 s for every client built here, which TimeUnit turns into 20000
        // ms. The int cast stays exact up to Integer.MAX_VALUE ms, about 2147483 s.
        factory.setConnectTimeout((int)TimeUnit.SECONDS.toMillis(20));
        // Seconds in, milliseconds out: 20 gives 20000 ms and 60 gives 60000 ms.
        factory.setReadTimeout((int)TimeUnit.SECONDS.toMillis(readTimeout));

        HttpRestClient restClient = new HttpRestClient(false, factory);

        // A raw list with one element: JsonConverter is the only converter handed to the client.
        List converterList = new ArrayList<>();
        converterList.add(new JsonConverter());

        restClient.setMessageConverters(converterList);

        return restClient;
    }

    @Provides
    @Singleton
    Context provideAppContext() {
        return context;
    }

    @Provides
    @Singleton
    AppInstallationObserver provideAppInstallationObserver() {
        return new AppInstallationObserver(context);
    }


    /**
     * Builds the single database-backed registry. provideStorageProvider calls this exactly once,
     * because that provider is a singleton.
     */
    private SmsStoreRegistry createStorageProvider(Context context, AppLogger appLogger, NotificationService notificationService) {
        ScriptDatabaseHelper dbHelper = new ScriptDatabaseHelper(
                context, DATABASE_NAME, DATABASE_VERSION);

        DatabaseManager databaseManager = new DatabaseManager(dbHelper);
        // The database opens on ActivityEventNames.ON_START and closes on ON_STOP.
        notificationService.register(ActivityEventNames.ALL, new DatabaseNotificationHandler(databaseManager));

        return new SmsStoreRegistry(
                databaseManager,
                appLogger,
                () -> PhoneUtils.getCountryIso(context));
    }

    @Provides
    @Singleton
    ApplicationInfoHelper provideApplicationInfoHelper(PackageManager packageManager) {
        return new ApplicationInfoHelper(packageManager);
    }

    @Provides
    @Singleton
    AppVersionInfo provideApplicationUtility(PackageManager packageManager, AppLogger appLogger) {
        return new AppVersionInfo(
                packageManager,
                appLogger,
                context.getPackageName());
    }

    @Provides
    @Singleton
    BatteryChargingListener provideBatteryChargingListener(AppLogger appLogger, EventLogger eventLogger, NotificationService notificationService) {
        BatteryChargingListener batteryChargingListener = new BatteryChargingListener(appLogger, eventLogger);

        notificationService.register(app.core.BroadcastActions.powerConnectedAction, batteryChargingListener);
        notificationService.register(app.core.BroadcastActions.powerDisconnectedAction, batteryChargingListener);

        return batteryChargingListener;
    }

    @Provides
    @Singleton
    PowerStateHolder provideBatteryOptimizationsExemptionManager(PowerManager powerManager, ResultCallback systemSettingsNavigator, AppLogger appLogger) {
        return new PowerStateHolder(context, powerManager, systemSettingsNavigator, appLogger);
    }

    @Provides
    GoogleBillingClient provideBillingClient(WhitelabelManager whitelabelManager, AppLogger appLogger) {
        GoogleBillingClient googleBillingClient = GoogleBillingClient.getInstance();

        googleBillingClient.init(context, whitelabelManager, appLogger);

        return googleBillingClient;
    }

    @Provides
    @Singleton
    BlockOverlayManager provideBlockOverlayManager(BlockOverlayPainter blockOverlayPainter, BlockOverlayFactory blockOverlayFactory, AppLogger appLogger) {
        return new BlockOverlayManager(context, blockOverlayPainter, blockOverlayFactory, appLogger);
    }

    @Provides
    @Singleton
    BlockOverlayPainter provideBlockOverlayPainter(OverlayPermissionManager overlayPermissionManager, AppLogger appLogger) {
        return new BlockOverlayPainter(context, overlayPermissionManager, appLogger);
    }

    @Provides
    @Singleton
    BonusTimeStore provideBonusTimeManager(SettingsStore settingsStore) {
        return new BonusTimeStore(settingsStore);
    }

    @Provides
    @Singleton
    @Named("cacheDir")
    File provideCacheDir() {
        // The adb log file and debug reports are written here. Android may delete cache files when
        // storage runs low, so nothing kept here can be counted on to survive that.
        return context.getApplicationContext().getCacheDir();
    }

    @Provides
    @Singleton
    PermissionProvider provideCallsManagementPermissionsProvider() {
        return new TelephonyPermissionProvider();
    }

    @Provides
    @Singleton
    Clock provideClock() {
        // systemDefaultZone fixes the zone when this singleton is created. A later time-zone
        // change on the device is not seen through this Clock, although the instant still follows
        // system time.
        return Clock.systemDefaultZone();
    }

    @Provides
    @Singleton
    CommandSink provideCommandService() {
        // Hands back whatever provideRemoteServiceProvider stored in the field. This method has no
        // parameter that makes Dagger build ComponentRegistry first, so ComponentRegistry must
        // already exist when CommandSink is first requested. If it doesn't, the field is still
        // null, and Dagger throws rather than return null from a provider not marked @Nullable.
        return commandService;
    }

    @Provides
    @Singleton
    CommandStatusReporter provideCommandStatusReporter(ComponentRegistry componentRegistry, SettingsStorage settingsStorage, AppLogger appLogger, NotificationService notificationService, NetworkStateReader networkStateReader) {
        CommandStatusReporter commandStatusReporter = new CommandStatusReporter(componentRegistry.getCommandSink(), settingsStorage, appLogger, networkStateReader, notificationService);

        notificationService.register(ActivityEventNames.ALL, commandStatusReporter);
        notificationService.register(NotificationActions.ACTION_SCHEDULE_UPDATE, commandStatusReporter);
        notificationService.register(NetworkActions.ACTION_NETWORK_STATE_CHANGED, commandStatusReporter);
        notificationService.register(app.core.BroadcastActions.serverCommandReportStatus, commandStatusReporter);

        return commandStatusReporter;
    }

    /**
     * Every unnamed AppLogger injected anywhere is this composite, which wraps the file logger.
     * FileTimedAdbLogger itself is injected only where it is asked for by type.
     */
    @Provides
    @Singleton
    AppLogger provideCompositeLogger(@Named("fileLogger") AppLogger fileLogger) {
        return new CompositeLogger(fileLogger);
    }

    @Provides
    @Singleton
    ConnectivityInfoManager provideConnectivityInfoManager(ConnectivityManager connectivityManager, TelephonyManager telephonyManager, TelephonyInfo telephonyInfo) {
        return new NetworkTypeProvider(context, connectivityManager, telephonyManager, telephonyInfo);
    }

    @Provides
    @Singleton
    DailyLimitPolicyProvider provideDailyLimitPolicyProvider(AppLogger appLogger, SettingsStorage settingsStorage) {
        return new DailyLimitProvider(appLogger, settingsStorage);
    }

    @Provides
    @Singleton
    DayLimitRestrictionManager provideDayLimitRestrictionManager(SettingsStore settingsStore, SmsStoreRegistry storageProvider, ScheduleManager scheduleManager, DailyLimitPolicyProvider dailyLimitPolicyProvider, AppLogger appLogger, BonusTimeStore bonusTimeStore, NotificationService notificationService) {
        DayLimitRestrictionManager dayLimitRestrictionManager = new DayLimitRestrictionManager(
                context,
                settingsStore,
                storageProvider.getCleanup(),
                scheduleManager,
                dailyLimitPolicyProvider,
                appLogger,
                bonusTimeStore,
                notificationService);

        notificationService.register(app.settings.BroadcastActions.DEVICE_TIME_EXTENDED, dayLimitRestrictionManager);
        notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, dayLimitRestrictionManager);
        notificationService.register(app.core.BroadcastActions.midnight, dayLimitRestrictionManager);

        return dayLimitRestrictionManager;
    }

    @Provides
    @Singleton
    DebugReportProvider provideDebugReportProvider(@Named("cacheDir") File cacheDir,
                                                   FileTimedAdbLogger fileTimedAdbLogger,
                                                   AppLogger appLogger,
                                                   FileUploadSink fileUploadService,
                                                   DeviceInfo deviceInfo,
                                                   InstallInfo installInfo, SettingsStorage settingsStorage) {
        return new DebugReportProvider(
                cacheDir,
                fileTimedAdbLogger,
                appLogger,
                fileUploadService,
                deviceInfo,
                installInfo,
                settingsStorage
        );
    }

    @Provides
    @Singleton
    ExecutorService provideDefaultMultiThreadExecutorService(AppLogger appLogger) {
        return new ProtectedExecutorService(appLogger);
    }

    @Provides
    @Singleton
    InstalledAppsRegistry provideDeviceApplications(PackageManager packageManager) {
        return new InstalledAppsRegistry(context, packageManager);
    }

    @Provides
    @Singleton
    DeviceInfo provideDeviceIdentificationManager(AppLogger appLogger) {
        return new DeviceInfo(context, appLogger);
    }

    @Provides
    @Singleton
    DevicePolicyManager provideDevicePolicyManager() {
        return ((DevicePolicyManager)context.getSystemService(Context.DEVICE_POLICY_SERVICE));
    }

    @Provides
    @Singleton
    DeviceSoundManager provideDeviceSoundManager(AppLogger appLogger, AudioManager audioManager) {
        return new DeviceSoundManager(context, appLogger, audioManager);
    }

    @Provides
    @Singleton
    TimeoutStorage provideDeviceTimeoutStorage(SmsStoreRegistry storageProvider) {
        return storageProvider.getTimeSlots();
    }

    @Provides
    @Singleton
    FamilyDevicesUpdater provideFamilyDevicesUpdater(DeviceStorage deviceStorage, SettingsStorage settingsStorage, ComponentRegistry componentRegistry, NetworkStateReader networkStateReader, NotificationService notificationService, AppLogger appLogger) {
        FamilyDevicesUpdater familyDevicesUpdater = new FamilyDevicesUpdater(deviceStorage, settingsStorage, componentRegistry.getTokenSink(), networkStateReader, notificationService, appLogger);

        // The categories its onNotification tells apart: a token sync, the refresh requests and
        // the events after which the family profile is fetched again.
        notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, familyDevicesUpdater);
        notificationService.register(app.settings.BroadcastActions.UPDATE_FAMILY, familyDevicesUpdater);
        notificationService.register(app.settings.BroadcastActions.UPDATE_CHILD_DEVICES, familyDevicesUpdater);
        notificationService.register(app.settings.BroadcastActions.UPDATE_ALL_FAMILY_DEVICES, familyDevicesUpdater);
        notificationService.register(ActivityEventNames.STATUS_CHANGED, familyDevicesUpdater);
        notificationService.register(NotificationActions.ACTION_AUTHENTICATION_COMPLETED, familyDevicesUpdater);
        notificationService.register(NotificationActions.ACTION_UPDATE_FAMILY_PROFILE, familyDevicesUpdater);

        return familyDevicesUpdater;
    }

    @Provides
    @Singleton
    FamilyObjectLoader provideFamilyObjectManager(AppLogger appLogger, ExecutorService executorService, ComponentRegistry componentRegistry, SettingsStore settingsStore) {
        return new FamilyObjectLoader(appLogger, executorService, componentRegistry.getIdentitySink(), settingsStore);
    }

    @Provides
    @Singleton
    FileTimedAdbLogger provideFileLogger(@Named("cacheDir") File cacheDir) {
        // Non-zero only when the app is built as android:debuggable. The log level stays DEBUG
        // either way; only this flag differs.
        boolean isDebuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        return new FileTimedAdbLogger(LOG_FILENAME, LogLevel.DEBUG, cacheDir, new LogFormatter(), isDebuggable);
    }

    @Provides
    @Singleton
    FilePermissionSetter provideFileSystemManager(AppLogger appLogger) {
        return new FilePermissionSetter(context, appLogger);
    }

    @Provides
    @Singleton
    InstallerSourceDetector provideInstallSourceManager() {
        return new InstallerSourceDetector(context);
    }

    @Provides
    @Singleton
    LocationManager provideLocationManager() {
        return (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    LocationHistoryStore provideLocationStorage(SmsStoreRegistry storageProvider) {
        return storageProvider.getLocationHistoryStore();
    }

    @Provides
    @Singleton
    LockdownNotificationManager provideLockdownNotificationManager(AppLogger appLogger) {
        return new LockdownNotificationManagerImpl(context, appLogger);
    }

    @Provides
    @Singleton
    LockdownConfig provideLockdownStatusBarCollapserService(LockdownNotificationManager notificationManager, AppLogger appLogger) {
        return new LockdownStatusBarCollapser(notificationManager, appLogger);
    }

    @Provides
    @Singleton
    FileUploadSink provideLogUploadService(ServerUrls serverUrls,
                                           ExecutorService executorService,
                                           HttpRestClient jrestTemplate,
                                           AppLogger appLogger) {
        return new LogUploadService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);
    }

    @Provides
    @Singleton
    LoginAction provideLoginManager(AppLogger appLogger, ComponentRegistry componentRegistry, SettingsStorage settingsStorage, NotificationService notificationService, NetworkStateReader networkStateReader, TextManager textManager, WhitelabelManager whitelabelManager) {
        // LoginManager is built inline and shared with nothing else; LoginAction is its only
        // holder.
        return new LoginAction(new LoginManager(context, componentRegistry.getTransport(), settingsStorage, appLogger, componentRegistry.getIdentitySink(), textManager), notificationService, networkStateReader, settingsStorage, appLogger, whitelabelManager);
    }

    @Provides
    @Singleton
    MediatedBroadcastRegistrationObserver provideMediatedBroadcastRegistrationObserver() {
        return new MediatedBroadcastRegistrationObserver(context);
    }


    @Provides
    @Singleton
    MessageCaptureController provideMessageCaptureManager(SettingsStorage settingsStorage, SmsStoreRegistry storageProvider, AppLogger appLogger, NotificationService notificationService) {
        // Gets its own single-thread executor, created once because the provider is a singleton,
        // so its work never waits behind the shared executors' queues.
        return new MessageCaptureController(context, settingsStorage, storageProvider, Executors.newSingleThreadExecutor(), appLogger, notificationService)
                .setObserver(new MessageObservationPipeline(context, settingsStorage, appLogger));
    }

    @Provides
    @Singleton
    MessageContentAnalyzer provideMessageContentAnalyzer(ComponentRegistry componentRegistry, AppLogger appLogger, SmsStore smsStore, NotificationService notificationService, SettingsStorage settingsStorage) {
        MessageContentAnalyzer messageContentAnalyzer = new MessageContentAnalyzer(componentRegistry.getRequestSink(), appLogger, smsStore, notificationService, settingsStorage);

        notificationService.register(ActivityEventNames.ALL, messageContentAnalyzer);
        notificationService.register(NetworkActions.ACTION_NETWORK_STATE_CHANGED, messageContentAnalyzer);
        notificationService.register(app.core.BroadcastActions.analyzeTextMessages, messageContentAnalyzer);

        return messageContentAnalyzer;
    }


    /**
     * This provider is not a singleton, but it returns the singleton FileTimedAdbLogger. The named
     * binding and the direct one are therefore the same object.
     */
    @Provides
    @Named("fileLogger")
    AppLogger provideNamedFileLogger(FileTimedAdbLogger fileLogger) {
        return fileLogger;
    }

    @Provides
    @Singleton
    NavigationResolver provideNavigationResolver(PackageManager packageManager) {
        return new NavigationResolver(context, packageManager);
    }


    @Provides
    @Singleton
    NetworkStateReader provideNetworkState(ConnectivityManager connectivityManager) {
        return new NetworkStateReader(connectivityManager);
    }


    @Provides
    @Singleton
    NotificationAccessHelper provideNotificationAccessManager(ResultCallback systemSettingsNavigator, TextManager textManager, Handler mainHandler) {
        return new NotificationAccessHelper(systemSettingsNavigator, textManager, mainHandler);
    }

    @Provides
    @Singleton
    NotificationService provideNotificationService(AppLogger appLogger, @Named("singleThreadExecutor") ExecutorService singleThreadExecutorService) {
        // Gets the named single-thread executor, not the shared ProtectedExecutorService, so
        // whatever it submits runs one task at a time and in order.
        return new NotificationService(appLogger, singleThreadExecutorService);
    }

    @Provides
    @Singleton
    OverlayPermissionManager provideOverlayManager(AppLogger appLogger) {
        return new OverlayPermissionManager(context, appLogger);
    }

    @Provides
    @Singleton
    PermissionRequester providePermissionsRequester(EditableSettingsStorage settingsStorage, ResultCallback systemSettingsNavigator) {
        return new PermissionRequester(settingsStorage, systemSettingsNavigator);
    }


    @Provides
    @Singleton
    LocationSource providePositioningManager(AppLogger appLogger, ExecutorService executorService, NotificationService notificationService, LocationManager locationManager) {
        return new LocationProvider(context, appLogger);
    }

    @Provides
    @Singleton
    PowerManager providePowerManager() {
        return (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    }

    @Provides
    @Singleton
    LicenseStatus providePrevenUninstallationFacade(SettingsStorage settingsStorage, InstallInfo installInfo) {
        return new LicenseStatus(settingsStorage, installInfo);
    }

    @Provides
    @Singleton
    QuarantineCleanupListener provideQuarantineCleanupListener(QuarantineStore quarantineStore, SettingsStorage settingsStorage, NotificationService notificationService, AppLogger appLogger) {
        QuarantineCleanupListener quarantineCleanupListener = new QuarantineCleanupListener(quarantineStore, settingsStorage, appLogger);

        notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, quarantineCleanupListener);

        return quarantineCleanupListener;
    }

    @Provides
    @Singleton
    QuarantineManager provideQuarantineManager(QuarantineStore quarantineStore, NotificationService notificationService) {
        return new QuarantineManager(quarantineStore, notificationService);
    }

    @Provides
    @Singleton
    QuarantineToServerListener provideQuarantineToServerListener(PolicyCommandService policyCommandService, QuarantineStore quarantineStore, SettingsStorage settingsStorage, NotificationService notificationService, AppLogger appLogger) {
        QuarantineToServerListener quarantineToServerListener = new QuarantineToServerListener(policyCommandService, quarantineStore, settingsStorage, appLogger, notificationService);

        notificationService.register(app.core.BroadcastActions.newAppAddedToQuarantine, quarantineToServerListener);
        notificationService.register(ActivityEventNames.ALL, quarantineToServerListener);
        notificationService.register(NetworkActions.ACTION_NETWORK_STATE_CHANGED, quarantineToServerListener);

        return quarantineToServerListener;
    }

    @Provides
    @Singleton
    ComponentRegistry provideRemoteServiceProvider(HttpRestClient jrestTemplate,
                                                   ExecutorService executorService,
                                                   AppLogger appLogger,
                                                   ServerUrls serverUrls,
                                                   NetworkStateReader networkStateReader,
                                                   ScheduleManager scheduleManager,
                                                   @Named("allFamilyDevicesRestTemplate") HttpRestClient allFamilyDevicesRestTemplate) {

        AccountService accountService = new AccountService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        LocationReportService locationReportService = new LocationReportService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        DeviceStatusService deviceStatusService = new DeviceStatusService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        AllFamilyDevicesService allFamilyDevicesService = new AllFamilyDevicesService(
                serverUrls,
                executorService,
                jrestTemplate,
                allFamilyDevicesRestTemplate,
                appLogger);

        SupportRestService supportService = new SupportRestService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        FamilyService familyService = new FamilyService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        ApplicationReportService applicationReportService = new ApplicationReportService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        BillingService billingService = new BillingService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        // Stored in the field as well as used locally, because provideCommandService returns this
        // same instance. The provider is a singleton, so this assignment happens once per
        // component.
        this.commandService = new CommandRestService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        // The cast cannot fail, since the field was assigned a CommandRestService just above.
        ReliableCommandService reliableCommandService = new ReliableCommandService(context, (CommandRestService)commandService, networkStateReader, scheduleManager, appLogger, executorService);

        GeofenceService geofenceService = new GeofenceService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        PushNotificationService pushNotificationService = new PushNotificationService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        DeviceReportService deviceReportService = new DeviceReportService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        CommentAnalyzerService commentAnalyzerService = new CommentAnalyzerService(
                jrestTemplate,
                appLogger,
                executorService);

        DeviceSettingsService deviceSettingsService = new DeviceSettingsService(
                serverUrls,
                executorService,
                jrestTemplate,
                appLogger);

        // Arguments are positional. deviceSettingsService goes fourth although it is built last,
        // so any reordering must follow the ComponentRegistry constructor, not the order of
        // construction above.
        return new ComponentRegistry(
                accountService,
                locationReportService,
                deviceStatusService,
                deviceSettingsService,
                allFamilyDevicesService,
                supportService,
                familyService,
                applicationReportService,
                billingService,
                reliableCommandService,
                geofenceService,
                pushNotificationService,
                deviceReportService,
                commentAnalyzerService
        );
    }

    @Provides
    @Singleton
    ReportTimeRangeFactory provideReportTimeRangeFactory(Clock clock) {
        return new ReportTimeRangeFactory(clock);
    }

    @Provides
    @Singleton
    HttpRestClient provideRestTemplate() {
        // This is the unnamed default client. Every REST service built in
        // provideRemoteServiceProvider uses it, and AllFamilyDevicesService also gets the 60 s
        // client.
        return createRestTemplate(20);
    }


    @Provides
    @Singleton
    SafeBrowserPolicyManager provideSafeBrowserPolicyManager(AppLogger appLogger, SettingsStorage settingsStorage, WhitelabelManager whitelabelManager) {
        return new SafeBrowserPolicyManager(context, appLogger, settingsStorage, whitelabelManager.getClientProvider());
    }

    @Provides
    @Singleton
    GroupSettingsCache provideSettingsPolicyProvider(SettingsStorage settingsStorage, AppLogger appLogger, NotificationService notificationService) {
        GroupSettingsCache groupSettingsCache = new GroupSettingsCache(settingsStorage, appLogger);

        notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, groupSettingsCache);

        return groupSettingsCache;

    }


    @Provides
    @Singleton
    SettingsStore provideSettingsStorage(SmsStoreRegistry storageProvider) {
        return storageProvider.getSettingsStore();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(NotificationService notificationService) {
        // Uses the package's default preferences file, the same one any other code gets from
        // getDefaultSharedPreferences.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Registered once, since this provider is a singleton. The listener stays reachable for as
        // long as this module instance is.
        sharedPreferences.registerOnSharedPreferenceChangeListener(
                onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        // Every change, whatever the key, posts the same action with a fresh empty
                        // Bundle. The changed key is not passed on, so receivers must read again
                        // the values they care about.
                        notificationService.postWithExtras(app.settings.BroadcastActions.PREFERENCES_UPDATED, new Bundle());
                    }
                });

        return sharedPreferences;
    }

    @Provides
    @Singleton
    Set<SignalProcessor> provideSignalStrengthProviders(AppLogger appLogger) {
        final List<SignalProcessor> list = Arrays.asList(
                new CdmaSignalProcessor(appLogger),
                new GsmSignalProcessor(appLogger));

        // HashSet drops duplicates by equals and gives no iteration order, so consumers must not
        // rely on CDMA being tried before GSM.
        return new HashSet<SignalProcessor>(list);
    }

    @Provides
    @Singleton
    SingleAppPolicyProvider provideSingleAppPolicyProvider(AppLogger appLogger, SettingsStorage settingsStorage) {
        return new SingleAppPolicyProvider(appLogger, settingsStorage);
    }

    /**
     * This executor is separate from the shared ExecutorService of
     * provideDefaultMultiThreadExecutorService. It runs one task at a time in submission order,
     * and NotificationService is the consumer wired to it here.
     */
    @Provides
    @Named("singleThreadExecutor")
    @Singleton
    ExecutorService provideSingleThreadExecutorService() {
        return Executors.newSingleThreadExecutor();
    }

    @Provides
    @Singleton
    SmsManagedRules provideSmsManagedStateMessageProcessor(NotificationService notificationService,
                                                           SettingsStorage settingsStorage,
                                                           SettingsStore settingsStore,
                                                           AppLogger appLogger,
                                                           PackageManager packageManager,
                                                           Handler mainHandler) {
        SmsManagedRules smsManagedRules = new SmsManagedRules(context, settingsStorage, settingsStore, notificationService,
                appLogger, packageManager, mainHandler);

        // Subscribes to its own category constant, so the set of actions it handles is defined in
        // SmsManagedRules.
        notificationService.register(SmsManagedRules.NOTIFICATION_CATEGORY, smsManagedRules);

        return smsManagedRules;
    }

    @Provides
    @Singleton
    SmsStoreRegistry provideStorageProvider(AppLogger appLogger, NotificationService notificationService) {
        return createStorageProvider(context, appLogger, notificationService);
    }

    @Provides
    @Singleton
    SupportRequestBuilder provideSupportManager(SettingsStorage settingsStorage, SupportService supportService, DebugReportProvider debugReportProvider, WhitelabelManager whitelabelManager, InstallInfo installInfo, DeviceInfo deviceInfo) {
        return new SupportRequestBuilder(settingsStorage, supportService, debugReportProvider, whitelabelManager, installInfo, deviceInfo);
    }

    @Provides
    @Singleton
    SupportService provideSupportService(ComponentRegistry componentRegistry) {
        // Reuses the registry's own instance, so SupportRequestBuilder and ComponentRegistry work
        // through the same object.
        return componentRegistry.getUpdateSink();
    }

    @Provides
    @Singleton
    SwitchProtectionScheduler provideSwitchProtectionHelper(SettingsStorage settings, NotificationService notificationService, ScheduleManager scheduleManager, ComponentRegistry componentRegistry, TextManager textManager) {
        return new SwitchProtectionScheduler(settings, notificationService, scheduleManager, componentRegistry, textManager);
    }

    @Provides
    @Singleton
    ResultCallback provideSystemSettingsNavigator(AppLogger appLogger) {
        return new SettingsNavigator(context, appLogger);
    }

    @Provides
    @Singleton
    @SuppressLint("WrongConstant")
    TelecomManager provideTelecomManager() {
        // "telecom" is the value of Context.TELECOM_SERVICE. The SuppressLint only silences lint's
        // check that the named constant is used.
        return (TelecomManager)context.getSystemService("telecom");
    }

    @Provides
    @Singleton
    TelephonyInfo provideTelephonyInfoManager(TelephonyManager telephonyManager,
                                              Set<SignalProcessor> signalProcessors,
                                              AppLogger appLogger,
                                              NotificationService notificationService,
                                              Handler handler) {
        DefaultTelephonyManager defaultTelephonyManager = new DefaultTelephonyManager(handler, telephonyManager, signalProcessors, appLogger);

        notificationService.register(ActivityEventNames.ALL, defaultTelephonyManager);

        return defaultTelephonyManager;
    }

    @Provides
    @Singleton
    CallControl provideTelephonyUtility(AppLogger appLogger, TelephonyManager telephonyManager, TelecomManager telecomManager, PackageManager packageManager) {
        return new CallControl(appLogger, telephonyManager, telecomManager, packageManager);
    }

    @Provides
    @Singleton
    Clock2 provideTimeManager() {
        return new Clock2();
    }

    @Provides
    @Singleton
    TodaysAppUsageManager provideTodaysPerApplicationUsageManager(SmsStoreRegistry storageProvider, NotificationService notificationService, AppLogger appLogger) {
        TodaysAppUsageManager todaysAppUsageManager = new TodaysAppUsageManager(storageProvider.getCleanup(), appLogger);

        notificationService.register(app.core.BroadcastActions.midnight, todaysAppUsageManager);
        notificationService.register(ActivityEventNames.ALL, todaysAppUsageManager);

        return todaysAppUsageManager;
    }

    @Provides
    @Singleton
    ServerUrls provideUrlProvider(AppLogger appLogger, WhitelabelManager whitelabelManager) {
        return new ServerUrls(context, appLogger, whitelabelManager);
    }

    @Provides
    @Singleton
    Vibrator provideVibrator() {
        return ((Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Provides
    @Singleton
    VibrationPlayer provideVibroManager(Vibrator vibrator) {
        return new VibrationPlayer(vibrator);
    }

    @Provides
    @Singleton
    LockdownPageProvider provideWebLockdownPolicyProvider(FileLoader fileLoader, AppLogger appLogger, SettingsStorage settingsStorage, Handler handler, InternetConnectionManager internetConnectionManager, NotificationService notificationService) {
        return new LockdownPageProvider(context, fileLoader, appLogger, settingsStorage, internetConnectionManager, handler, notificationService);
    }


    @Provides
    @Singleton
    WiFiManager provideWiFiManager(AppLogger appLogger, WiFiMapper wiFiMapper) {
        return new FallbackWifiMacProvider(context, appLogger, wiFiMapper);
    }

    @Provides
    @Named("internal")
    @Singleton
    StorageStats provideInternalStorage() {
        // Measures the "/system" partition. This is the "internal" counterpart of the "external"
        // binding.
        return new StorageStats(new File(SYSTEM_PARTITION));
    }

    @Provides
    @Singleton
    InstallInfo provideInstalledAppsCache(AppLogger appLogger, PackageManager packageManager) {
        return new InstallInfo(appLogger, context, packageManager);
    }

    @Provides
    @Singleton
    ServerCommandFeedbackManager provideTimeUsageTracker(ScheduleManager scheduleManager, Handler mainHandler, TextManager textManager) {
        return new ServerCommandFeedbackManager(context, scheduleManager, mainHandler, textManager);
    }

    @Provides
    @Singleton
    AppSignatureProvider provideDeviceRegistrar(PackageManager packageManager, AppLogger appLogger) {
        return new AppSignatureProvider(packageManager, appLogger);
    }
}
