package com.jalvivex.mobivement.context;

import appinfo.ApplicationInfoHelper;
import traffic.DeviceIdentifier;
import traffic.NetworkTrafficMonitor;
import traffic.TaskContext;
import traffic.TrafficSnapshotStorage;
import traffic.TrafficStatisticsStorage;

import app.agent.DeviceSoundManager;
import app.agent.InstallInfo;
import app.agent.VibrationPlayer;

import device.ConnectivityInfoManager;
import device.DeviceInfo;

import app.device.policy.DailyLimitTracker;
import app.device.policy.DictionaryManager;
import app.device.policy.EventLogger;
import app.device.policy.FamilyDevicesUpdater;
import app.device.policy.FamilyObjectLoader;
import app.device.policy.InstalledAppManager;
import app.device.policy.InternetConnectionManager;
import app.device.policy.TelephonyInfo;
import app.device.policy.UpgradeReminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.jalvivex.core.android.ImplicitBroadcastRegistrationLifecycleObserver;
import com.jalvivex.core.android.InstallerSourceDetector;
import com.jalvivex.core.android.MediatedBroadcastRegistrationObserver;
import com.jalvivex.core.android.ScreenChangeRegistrationObserver;
import com.jalvivex.core.appmgmt.AppInstallationObserver;
import com.jalvivex.core.appmgmt.QuickAccessSettingsSnapshot;
import com.jalvivex.core.appmgmt.UserSwitchObserver;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.market.GoogleBillingClient;
import com.jalvivex.core.modules.CoreModule;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.mobivement.DialogTextProvider;
import com.jalvivex.mobivement.applock.AppPasscodeLockLifecycleObserver;
import com.jalvivex.mobivement.purchase.GalaxyPurchaseManager;
import com.jalvivex.mobivement.purchase.GooglePurchaseManager;
import com.jalvivex.mobivement.purchase.PaymentReporter;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.purchase.PurchaseStorage;
import com.jalvivex.mobivement.settings.DelegatingDeviceSettings;
import com.jalvivex.mobivement.settings.PreferenceDeviceSettings;
import com.jalvivex.mobivement.sms.SmsBlocker;
import com.jalvivex.mobivement.sms.SmsCaptureManager;
import com.jalvivex.mobivement.ui.CommonMenuHandler;
import com.jalvivex.mobivement.ui.map.ScrollHintManager;

import dagger.Provides;

import app.device.PositionReporter;
import app.device.SplashActivityEnabler;

import app.firebase.FirebaseService;
import app.firebase.ParentDevicesLoader;

import notifications.ActivityEventNames;
import notifications.NotificationService;

import app.geofence.GeofencePolicyLoader;

import java.time.Clock;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Singleton;

import app.command.ComponentRegistry;

import app.settings.EditableSettingsStorage;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import app.dorderel.BlockOverlayConstructor;

import blockoverlay.BlockOverlayFactory;

import app.core.BroadcastActions;

import app.capture.CallCapture;
import app.capture.SmsCapture;

import commandhandlers.ServerCommandNotificationHandler;
import commandhandlers.ServerCommandResponseNotifier;
import commandhandlers.ServerCommandResultNotifier;

import app.network.NetworkStateReader;

import app.contacts.ContactsManager;

import defaults.GooglePlayComplianceProvider;
import defaults.RecommendedSiteSourceImpl;
import defaults.ResourceManagerImpl;

import app.emergency.EmergencyGestureDetector;

import app.remote.ComplianceProvider;
import app.remote.PolicyCommandService;
import app.remote.RecommendedSiteSource;

import license.InvertedLicenseCheck;
import license.RemoteLicenseKeyProvider;

import app.dayLimit.BonusTimeStore;
import app.dayLimit.DayLimitRestrictionManager;

import app.location.LocationSource;

import app.messagecapture.MessageCaptureController;

import network.NetworkStateChangeCallback;

import applock.AppLockManager;
import applock.AppLockManagerImpl;
import applock.AppLockSettingsStore;

import app.calls.PermissionProvider;

import app.background.tracking.PositionPolicyReader;

import app.util.SwitchProtectionScheduler;

import device.admin.LicenseReadyRegistry;
import device.admin.PreventRemovalAvailabilityProvider;

import app.reports.ReportRepository;

import resources.ResourceManager;
import text.TextManager;

import schedule.PerAppSchedule;

import app.schedule.Clock2;
import app.schedule.ScheduleManager;

import app.server.CommandStatusReporter;
import app.server.ServerCommandCallback;
import app.server.ServerCommandExecutor;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import java.util.concurrent.TimeUnit;
import com.jalvivex.mobivement.command.ServerCommandWorker;
import app.server.ServerCommandFactory;
import app.server.ServerCommandFeedbackManager;
import app.server.ServerCommandResultListener;

import app.control2.BrowserYoutubePolicyListener;

import storage.DeviceStorage;
import storage.LocationHistoryStore;
import storage.SettingsStore;
import storage.SmsStoreRegistry;
import storage.TrafficDao;

import app.whatsnew.WhatsNewScreen;
import app.whatsnew.WhatsNewUiBuilder;

import whatsnewui.WhatsNewScreenImpl;
import whatsnewui.WhatsNewUiBuilderImpl;

import app.core2.AppLogger;

/**
 * Most bindings here are singletons built around the application Context passed in at
 * construction. CoreModule is included, so its bindings join any component that installs this
 * module.
 */
@dagger.Module(includes = CoreModule.class)
public class MainModule {

    private final Context context;

    public MainModule(Context context) {
        this.context = context;
    }

    /**
     * A module created this way has a null context. Every provider below that passes context on
     * then passes null.
     */
    MainModule() {
        context = null;
    }

    /**
     * Consumers receive the DelegatingDeviceSettings wrapper, never the preference-backed instance
     * directly.
     */
    @Provides
    @Singleton
    EditableSettingsStorage provideSettings(AppLogger logger, NotificationService broadcastService, SharedPreferences globalSharedPreferences, WiFiManager wiFiManager, DeviceInfo deviceIdentificationManager, TelephonyInfo imeiUtil, WhitelabelManager whitelabelManager) {
        PreferenceDeviceSettings settingsStorage = new PreferenceDeviceSettings(context, globalSharedPreferences, logger, wiFiManager, deviceIdentificationManager, imeiUtil, whitelabelManager);
        return new DelegatingDeviceSettings(broadcastService, settingsStorage, whitelabelManager, logger);
    }

    @Provides
    @Singleton
    WhitelabelManager provideWhitelabelManager(AppLogger logger) {
        return new WhitelabelManager(context, logger);
    }

    @Provides
    @Singleton
    TrafficSnapshotStorage provideTrafficPolicy(AppLogger logger, SettingsStore settingsStore) {
        return new TrafficSnapshotStorage(logger, settingsStore);
    }

    @Provides
    @Singleton
    TimeTablePolicyProvider provideAppInstallationMonitor(AppLogger logger, SettingsStorage applicationSettings) {
        return new TimeTablePolicyProvider(logger, applicationSettings);
    }

    /**
     * Nothing is constructed here. The binding is whatever getStatus() returns, and the Singleton
     * scope keeps that first result.
     */
    @Provides
    @Singleton
    TrafficDao provideAgentSettings(SmsStoreRegistry smsStoreCallbacks) {
        return smsStoreCallbacks.getStatus();
    }

    /**
     * The listener is registered for contactChanged and REFRESH_REQUESTED before the manager is
     * returned. Because the binding is a singleton, registration happens once. Without the scope,
     * every injection would add another listener.
     */
    @Provides
    @Singleton
    ContactsManager provideEventDispatcher(NotificationService broadcastService,
                                           ExecutorService saeService, AppLogger logger) {
        ContactsManager contactsManager = new ContactsManager(context, saeService, logger);
        broadcastService.addListener(BroadcastActions.contactChanged, contactsManager);
        broadcastService.addListener(ActivityEventNames.REFRESH_REQUESTED, contactsManager);
        return contactsManager;
    }

    @Provides
    @Singleton
    CallCapture provideLogCollector(
            EditableSettingsStorage settingsStorage,
            AppLogger logger,
            SmsStoreRegistry smsStoreCallbacks, InstallInfo agentManager, PermissionProvider permissionProvider) {
        return new CallCapture(context,
                settingsStorage,
                logger, smsStoreCallbacks.getDeliveryFilter(), agentManager, permissionProvider);
    }

    @Provides
    @Singleton
    MenuCallbacks provideUiComponent(NotificationService broadcastService,
                                     EditableSettingsStorage settingsStorage,
                                     InternetConnectionManager connectivityManager) {
        return new CommonMenuHandler(broadcastService, settingsStorage, connectivityManager);
    }

    @Provides
    @Singleton
    AppLockSettingsStore provideAppLockSettingsStore() {
        return new AppLockSettingsStore(context);
    }

    /**
     * SettingsStorage and EditableSettingsStorage resolve to the same singleton object, so readers
     * of the read-only type see every edit.
     */
    @Provides
    @Singleton
    SettingsStorage provideApplicationSettings(EditableSettingsStorage settingsStorage) {
        return settingsStorage;
    }

    @Provides
    @Singleton
    BlockOverlayFactory provideBlockOverlayConstructor(InstalledAppManager commonAgentWrapper, DayLimitRestrictionManager dayLimitRestrictionManager, DailyLimitTracker dailyLimitTracker, TimeTablePolicyProvider timeTablePolicy, WhitelabelManager whitelabelManager, EditableSettingsStorage settingsStorage, PerAppSchedule perAppScheduleProvider, Clock clock, AppLogger logger, FirebaseService firebaseService, DeviceStorage deviceStorage) {
        return new BlockOverlayConstructor(context, commonAgentWrapper, dayLimitRestrictionManager, dailyLimitTracker, timeTablePolicy, whitelabelManager, settingsStorage, perAppScheduleProvider, clock, logger, firebaseService, deviceStorage);
    }

    @Provides
    @Singleton
    ScrollHintManager provideDeviceScrollHintManager() {
        return new ScrollHintManager(context);
    }

    @Provides
    @Singleton
    DictionaryManager provideDictionaryManager(AppLogger logger, FamilyObjectLoader familyObjectLoader) {
        return new DictionaryManager(familyObjectLoader, logger);
    }

    @Provides
    @Singleton
    EmergencyGestureDetector provideEmergencyDetector(AppLogger logger, VibrationPlayer vibrationPlayer) {
        return new EmergencyGestureDetector(context, logger, vibrationPlayer);
    }

    @Provides
    @Singleton
    GeofencePolicyLoader provideGeofencePolicyModelProvider(SmsStoreRegistry smsStoreCallbacks, AppLogger logger) {
        // Geofence policies are read from the registry's getReceipts() store.
        return new GeofencePolicyLoader(smsStoreCallbacks.getReceipts(), logger);
    }

    @Provides
    @Singleton
    ComplianceProvider provideGooglePlayComplianceNecessityProvider() {
        return new GooglePlayComplianceProvider();
    }

    /**
     * This is a HashSet, so iteration order is not the order of the add calls. If two arguments
     * are equal, the set keeps only one of them.
     */
    @Provides
    @Singleton
    Set<ImplicitBroadcastRegistrationLifecycleObserver> provideImplicitBroadcastRegistrators(AppInstallationObserver appInstallationObserver,
                                                                                             MediatedBroadcastRegistrationObserver mediatedBroadcastRegistrationObserver,
                                                                                             UserSwitchObserver userSwitchObserver) {
        Set<ImplicitBroadcastRegistrationLifecycleObserver> implicitBroadcastRegistrators = new HashSet<>();
        implicitBroadcastRegistrators.add(appInstallationObserver);
        implicitBroadcastRegistrators.add(mediatedBroadcastRegistrationObserver);
        implicitBroadcastRegistrators.add(userSwitchObserver);
        implicitBroadcastRegistrators.add(new ScreenChangeRegistrationObserver(context));
        return implicitBroadcastRegistrators;
    }

    /**
     * The LicenseReadyRegistry binding is a RemoteLicenseKeyProvider fed by the registry's device
     * sink.
     */
    @Provides
    @Singleton
    LicenseReadyRegistry provideLicenseKeyProvider(SettingsStorage settingsStorage, ComponentRegistry componentRegistry, AppLogger logger) {
        return new RemoteLicenseKeyProvider(settingsStorage, componentRegistry.getDeviceSink(), logger);
    }

    @Provides
    @Singleton
    NetworkStateChangeCallback provideNetworkStateChangeCallback() {
        return new NetworkStateChangeCallback();
    }

    /**
     * Dagger builds TrafficSnapshotStorage and TrafficStatisticsStorage before this monitor. The
     * statistics storage in turn depends on the TrafficDao taken from the registry.
     */
    @Provides
    @Singleton
    NetworkTrafficMonitor provideNetworkTrafficMonitor(PackageManager packageManager,
                                                       ConnectivityInfoManager deviceNetworkInfoProvider,
                                                       DeviceIdentifier deviceIdentifier,
                                                       AppLogger logger,
                                                       NotificationService broadcastService,
                                                       TrafficSnapshotStorage trafficSnapshotStorage, TrafficStatisticsStorage simpleTrafficMonitoringStorage) {
        return new NetworkTrafficMonitor(packageManager, deviceNetworkInfoProvider, deviceIdentifier, logger, broadcastService, trafficSnapshotStorage, simpleTrafficMonitoringStorage);
    }

    @Provides
    @Singleton
    ParentDevicesLoader provideParentDevicesLoader(FamilyDevicesUpdater familyDevicesUpdater, DeviceStorage deviceStorage, EditableSettingsStorage settings, AppLogger logger) {
        return new ParentDevicesLoader(familyDevicesUpdater, deviceStorage, settings, logger);
    }

    @Provides
    @Singleton
    AppPasscodeLockLifecycleObserver providePasscodeLockLifecycleObserver(AppLockManager appLockManager) {
        return new AppPasscodeLockLifecycleObserver(context, appLockManager);
    }

    /**
     * The lock observer at providePasscodeLockLifecycleObserver receives this same singleton
     * manager.
     */
    @Provides
    @Singleton
    AppLockManager providePasscodeManager(AppLockSettingsStore appLockSettingsStore) {
        return new AppLockManagerImpl(appLockSettingsStore);
    }

    /**
     * This binding is unscoped, so each injection gets a new PaymentReporter. They all share the
     * singleton PurchaseStorage.
     */
    @Provides
    PaymentReporter providePaymentReporter(PurchaseStorage purchaseStorage, ComponentRegistry componentRegistry, AppLogger logger) {
        return new PaymentReporter(purchaseStorage, componentRegistry.getPaymentSink(), logger);
    }

    @Provides
    @Singleton
    PerAppSchedule providePerAppScheduleProvider(EditableSettingsStorage settingsStorage) {
        return new PerAppSchedule(settingsStorage);
    }

    @Provides
    @Singleton
    PositionReporter providePositionManager(ComponentRegistry componentRegistry,
                                          EditableSettingsStorage settingsStorage, SmsStoreRegistry smsStoreCallbacks, AppLogger logger, ExecutorService saeService) {
        return new PositionReporter(context, componentRegistry.getGeofenceSink(), settingsStorage, smsStoreCallbacks, logger, saeService);
    }

    @Provides
    @Singleton
    PositionPolicyReader providePositionPolicyModelProvider(EditableSettingsStorage settingsStorage, AppLogger logger) {
        return new PositionPolicyReader(settingsStorage, logger);
    }

    /**
     * Availability is derived from the ComplianceProvider binding, which above is always a
     * GooglePlayComplianceProvider.
     */
    @Provides
    @Singleton
    PreventRemovalAvailabilityProvider providePreventRemovalAvailabilityProvider(ComplianceProvider complianceNecessityProvider) {
        return new InvertedLicenseCheck(complianceNecessityProvider);
    }

    /**
     * Only Galaxy Store installs get GalaxyPurchaseManager. Every other installer source,
     * including an unknown one, falls through to GooglePurchaseManager. GoogleBillingClient is
     * injected, and therefore obtained, on both branches.
     */
    @Provides
    @Singleton
    PurchaseManager providePurchaseManager(AppLogger logger, InstallerSourceDetector installerSourceDetector, SettingsStorage settingsStorage,
                                           NotificationService notificationService,
                                           GoogleBillingClient googleBillingClient,
                                           PaymentReporter paymentReporter, PurchaseStorage purchaseStorage) {
        if (installerSourceDetector.getInstallerSource() == InstallerSourceDetector.InstallerSource.GALAXY_STORE) {
            return new GalaxyPurchaseManager(context, notificationService, purchaseStorage, paymentReporter, settingsStorage, logger);
        } else {
            return new GooglePurchaseManager(context, logger, notificationService,
                    paymentReporter, settingsStorage, googleBillingClient, purchaseStorage);
        }
    }

    @Provides
    @Singleton
    PurchaseStorage providePurchaseTemporaryStore(SmsStoreRegistry smsStoreCallbacks, AppLogger logger) {
        // Purchase data lives in the registry's settings store, not in SettingsStorage.
        return new PurchaseStorage(smsStoreCallbacks.getSettingsStore(), logger);
    }

    @Provides
    @Singleton
    UpgradeReminder provideRateMeManager(EditableSettingsStorage settingsStorage, InstallInfo agentManager) {
        return new UpgradeReminder(context, settingsStorage, agentManager);
    }

    @Provides
    @Singleton
    ReportRepository provideReportDataProvider(SettingsStorage settingsStorage, ComponentRegistry componentRegistry, Clock clock) {
        return new ReportRepository(settingsStorage, componentRegistry.getSettings(), clock);
    }

    @Provides
    @Singleton
    ResourceManager provideResourceManager() {
        return new ResourceManagerImpl();
    }

    @Provides
    @Singleton
    ServerCommandFactory provideServerCommandCreator(BonusTimeStore bonusTimeStore, NotificationService broadcastService, EditableSettingsStorage settingsStorage, DeviceSoundManager deviceSoundManager, LocationSource locationSource,
                                           CommandStatusReporter commandStatusReporter, ScheduleManager scheduleManager, AppLogger logger, Handler handler, DayLimitRestrictionManager dayLimitRestrictionManager, LocationHistoryStore locationHistoryStore, EventLogger eventLogger, SwitchProtectionScheduler switchProtectionScheduler) {
        return new ServerCommandFactory(context, bonusTimeStore, broadcastService, settingsStorage, deviceSoundManager, locationSource, commandStatusReporter, scheduleManager, logger, handler, dayLimitRestrictionManager, locationHistoryStore, eventLogger, switchProtectionScheduler);
    }

    /**
     * The handler depends on this executor, which depends on ServerCommandFactory. Creating the
     * handler therefore builds the whole chain.
     */
    @Provides
    @Singleton
    ServerCommandExecutor provideServerCommandExecutor(ComponentRegistry componentRegistry, SettingsStorage settingsStorage, AppLogger logger, ServerCommandFactory serverCommandFactory, CommandStatusReporter commandStatusReporter, NetworkStateReader networkStateReader) {
        final ServerCommandExecutor serverCommandExecutor = new ServerCommandExecutor(componentRegistry.getCommandSink(), settingsStorage, logger, serverCommandFactory, commandStatusReporter, networkStateReader);
        // Besides the pushes, the commands are fetched every 15 minutes; the app's WorkerFactory
        // hands this executor to the worker.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(ServerCommandWorker.class.getName(), ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(ServerCommandWorker.class, 15, TimeUnit.MINUTES).build());
        return serverCommandExecutor;
    }

    @Provides
    @Singleton
    ServerCommandCallback provideServerCommandNotificationHandler(ServerCommandExecutor serverCommandExecutor) {
        return new ServerCommandNotificationHandler(context, serverCommandExecutor);
    }

    /**
     * Both notifiers are created here rather than injected. They exist only as members of this
     * set, and iteration order is unspecified.
     */
    @Provides
    @Singleton
    Set<ServerCommandResultListener> provideServerCommandResponseNotifiers(Handler handler, AppLogger logger, SmsStoreRegistry smsStoreCallbacks, NotificationService notificationService, FirebaseService firebaseService, ParentDevicesLoader parentDevicesLoader) {
        Set<ServerCommandResultListener> serverCommandResultListeners = new HashSet<>();
        serverCommandResultListeners.add(new ServerCommandResultNotifier(context, handler, logger, smsStoreCallbacks, notificationService));
        serverCommandResultListeners.add(new ServerCommandResponseNotifier(context, smsStoreCallbacks, firebaseService, logger, parentDevicesLoader));
        return serverCommandResultListeners;
    }

    /**
     * The snapshot binding is a BrowserYoutubePolicyListener subscribed to DEVICE_STATE_UPDATED
     * and REFRESH_REQUESTED. Like the contacts manager, it relies on the Singleton scope to
     * subscribe only once.
     */
    @Provides
    @Singleton
    QuickAccessSettingsSnapshot provideSettingsSnapshot(SettingsStorage appSettingsProvider, AppLogger logger, NotificationService broadcastService) {
        BrowserYoutubePolicyListener browserYoutubePolicyListener = new BrowserYoutubePolicyListener(appSettingsProvider, logger);
        broadcastService.addListener(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, browserYoutubePolicyListener);
        broadcastService.addListener(ActivityEventNames.REFRESH_REQUESTED, browserYoutubePolicyListener);
        return browserYoutubePolicyListener;
    }

    /**
     * The method reference is bound to this particular smsCaptureManager instance.
     */
    @Provides
    @Singleton
    SmsCapture provideSmsLogCollector(SmsStoreRegistry smsStoreCallbacks, MessageCaptureController aggregationFilter, SmsCaptureManager smsCaptureManager, AppLogger logger) {
        return new SmsCapture(smsStoreCallbacks.getSmsStore(), aggregationFilter, smsCaptureManager::collectMessages, logger);
    }

    @Provides
    @Singleton
    SmsBlocker provideSmsPolicyNotifier(AppLogger logger, EventLogger eventLogger, NotificationService notificationService) {
        return new SmsBlocker(context, logger, eventLogger, notificationService);
    }

    @Provides
    @Singleton
    SplashActivityEnabler provideSpymodeManager() {
        return new SplashActivityEnabler(context);
    }

    @Provides
    @Singleton
    TextManager provideTextManager() {
        return new DialogTextProvider(context);
    }

    /**
     * TaskContext wraps the singleton NetworkTrafficMonitor, so every task context user shares one
     * monitor.
     */
    @Provides
    @Singleton
    TaskContext provideTrafficScheduleListener(NetworkTrafficMonitor networkTrafficMonitor) {
        return new TaskContext(networkTrafficMonitor);
    }

    @Provides
    @Singleton
    TrafficStatisticsStorage provideTrafficStatisticsStorage(TrafficDao backendNotificationSettings, Clock2 clock, AppLogger logger, ApplicationInfoHelper applicationInfoHelper) {
        return new TrafficStatisticsStorage(backendNotificationSettings, clock, logger, applicationInfoHelper);
    }

    @Provides
    @Singleton
    UserSwitchObserver provideUserSwitchObserver() {
        return new UserSwitchObserver(context);
    }

    @Provides
    @Singleton
    WhatsNewScreen provideWhatsNewProvider() {
        return new WhatsNewScreenImpl(context);
    }

    @Provides
    @Singleton
    WhatsNewUiBuilder provideWhatsNewUiBuilder() {
        return new WhatsNewUiBuilderImpl(context);
    }

    @Provides
    @Singleton
    PolicyCommandService provideProvisioner(ComponentRegistry componentRegistry,
                                          SettingsStorage settingsStorage, NotificationService broadcastService, AppLogger logger, ServerCommandFeedbackManager serverCommandFeedbackManager) {
        return new PolicyCommandService(componentRegistry, settingsStorage, broadcastService, logger, serverCommandFeedbackManager);
    }

    @Provides
    @Singleton
    RecommendedSiteSource provideFeatureSupport() {
        return new RecommendedSiteSourceImpl();
    }
}
