package com.jalvivex.mobivement.context;

import android.net.Uri;

import app.accessibility.AccessibilityMonitor;

import app.agent.DeviceManager;
import app.agent.InstallInfo;
import app.agent.VibrationPlayer;

import app.background.tracking.PositionPolicyReader;

import app.calls.CallControl;

import app.command.CommandSink;
import app.command.ComponentRegistry;

import app.contacts.ContactsManager;

import app.control.RestrictionService;
import app.control.UsageAccessHelper;

import app.control2.AppControlManager;

import app.core.AppComponent;
import app.core.LicenseStatus;

import app.core2.AppLogger;

import app.dayLimit.DayLimitRestrictionManager;

import app.debug.DebugReportProvider;

import app.device.DeviceStatusProvider;
import app.device.PositionReporter;
import app.device.SplashActivityEnabler;

import app.device.policy.DashboardUrlChecker;
import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;
import app.device.policy.InternetConnectionManager;
import app.device.policy.NotificationDelivery;

import app.emergency.EmergencyGestureDetector;

import app.geofence.GeofencePolicyLoader;

import app.location.LocationSource;

import app.login.LoginAction;

import app.network.NetworkStateReader;

import app.policy.PolicyConfiguration;

import app.policy.processor.PolicyProcessor;

import app.policy.vanilla.LockdownPolicyMenuProvider;

import app.policy.web.LockdownPageProvider;

import app.remote.ServerUrls;

import app.server.ServerCommandExecutor;

import app.settings.DeviceMode;
import app.settings.EditableSettingsStorage;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;

import app.whatsnew.WhatsNewScreen;

import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.SynchronizedStringList;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.appmgmt.QuickAccessSettingsSnapshot;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.market.GoogleBillingClient;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.SafeBrowserUiHelper;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.referral.ReferralManager;
import com.jalvivex.mobivement.sms.SmsCaptureManager;

import dashboard.DashboardPolicy;

import notifications.NotificationService;

import java.util.concurrent.ExecutorService;

import lombok.NonNull;

import text.TextManager;

import files.FileLoader;

import singleapp.SingleAppPolicyProvider;

import storage.SmsStoreRegistry;
import storage.StorageHub;

/**
 * Holds the services the app uses, each passed in once at construction. Every field is final, so
 * each getter returns the same instance for the life of this object. Some constructor arguments
 * are only handed to AppComponent and never stored here.
 */
public class MobivementContext extends AppComponent {

    /**
     * These fields are assigned only in the constructor, and no method replaces them.
     */
    private final ComponentRegistry remoteServiceProvider;
    private final SmsStoreRegistry storageProvider;
    private final LoginAction loginManager;
    private final EditableSettingsStorage applicationSettings;
    private final NetworkStateReader networkState;
    private final LocationSource positioningManager;
    private final DeviceStatusProvider deviceHwInfo;
    private final SplashActivityEnabler spymodeManager;
    private final DebugContext debugContext;
    private final DevicePolicyController deviceSecurityManager;
    private final ServerUrls urlProvider;
    private final DebugReportProvider debugReportProvider;
    private final PolicyProcessor policyProcessor;
    private final EventLogger eventsManager;
    private final CallControl telephonyUtility;
    private final FileLoader fileLoader;
    private final LockdownPageProvider webLockdownPolicyProvider;
    private final LockdownPolicyMenuProvider vanillaLockdownPolicyProvider;
    private final SingleAppPolicyProvider singleAppPolicyProvider;
    private final DashboardPolicy dashboardPolicyProvider;
    private final SmsCaptureManager smsPolicyManager;
    private final WiFiManager wiFiManager;
    private final EmergencyGestureDetector emergencyDetector;
    private final VibrationPlayer vibroManager;
    private final SafeBrowserUiHelper uiHelper;
    private final RestrictionService applicationControlManager;
    private final AutoTimeSetting timeSettingsTracker;
    private final AutoTimeZoneSetting timeZoneSettingsTracker;
    private final DayLimitRestrictionManager dayLimitRestrictionManager;
    private final TimeTablePolicyProvider timeTablePolicyProvider;
    private final ContactsManager contactsManager;
    private final InstallInfo agentManager;
    private final GoogleBillingClient billingClient;
    private final PurchaseManager purchaseManager;
    private final DashboardUrlChecker dashboardUrlChecker;
    private final LicenseStatus preventUninstallationFacade;
    private final PolicyConfiguration wizardConfigurationBuilder;
    private final NotificationDelivery notificationMessageManager;
    private final PositionReporter positionManager;
    private final ReferralManager referralManager;
    private final QuickAccessSettingsSnapshot settingsSnapshot;
    private final GeofencePolicyLoader geofencePolicyModelProvider;
    private final PositionPolicyReader positionPolicyModelProvider;
    private final NotificationAccessHelper notificationAccessManager;
    private final ServerCommandExecutor serverCommandExecutor;
    private final AccessibilityMonitor accessibilityManager;
    private final UsageAccessHelper usageAccessHelper;
    private final AppControlManager mainApplicationControlManager;

    public MobivementContext(int appId,
            @NonNull ComponentRegistry remoteServiceProvider,
            @NonNull NotificationService notificationService,
            @NonNull SmsStoreRegistry storageProvider,
            @NonNull LoginAction loginManager,
            @NonNull DeviceManager deviceManager,
            @NonNull EditableSettingsStorage applicationSettings,
            @NonNull NetworkStateReader networkState,
            @NonNull LocationSource positioningManager,
            @NonNull AppLogger logger,
            @NonNull DeviceStatusProvider deviceHwInfo,
            @NonNull SplashActivityEnabler spymodeManager,
            @NonNull ExecutorService executorService,
            @NonNull DebugContext debugContext,
            @NonNull DevicePolicyController deviceSecurityManager,
            @NonNull ServerUrls urlProvider,
            @NonNull DebugReportProvider debugReportProvider,
            @NonNull PolicyProcessor policyProcessor,
            @NonNull SynchronizedStringList servicesMonitor,
            @NonNull EventLogger eventsManager,
            @NonNull TextManager textManager,
            @NonNull CallControl telephonyUtility,
            @NonNull FileLoader fileLoader,
            @NonNull LockdownPageProvider webLockdownPolicyProvider,
            @NonNull LockdownPolicyMenuProvider vanillaLockdownPolicyProvider,
            @NonNull SingleAppPolicyProvider singleAppPolicyProvider,
            @NonNull DashboardPolicy dashboardPolicyProvider,
            @NonNull SmsCaptureManager smsPolicyManager,
            @NonNull WiFiManager wiFiManager,
            @NonNull EmergencyGestureDetector emergencyDetector,
            @NonNull VibrationPlayer vibroManager,
            @NonNull WhitelabelManager whitelabelManager,
            @NonNull SafeBrowserUiHelper uiHelper,
            @NonNull UsageAccessHelper appStatsHelper,
            @NonNull OverlayPermissionManager overlayManager,
            @NonNull RestrictionService applicationControlManager,
            @NonNull AutoTimeSetting timeSettingsTracker,
            @NonNull AutoTimeZoneSetting timeZoneSettingsTracker,
            @NonNull DayLimitRestrictionManager dayLimitRestrictionManager,
            @NonNull TimeTablePolicyProvider timeTablePolicyProvider,
            @NonNull ContactsManager contactsManager,
            @NonNull InstallInfo agentManager,
            @NonNull GoogleBillingClient billingClient,
            @NonNull PurchaseManager purchaseManager,
            @NonNull InternetConnectionManager internetConnectionManager,
            @NonNull DashboardUrlChecker dashboardUrlChecker,
            @NonNull MenuCallbacks optionsMenuHandler,
            @NonNull LicenseStatus preventUninstallationFacade,
            @NonNull PolicyConfiguration wizardConfigurationBuilder,
            @NonNull NotificationDelivery notificationMessageManager,
            PositionReporter positionManager,
            @NonNull ReferralManager referralManager,
            @NonNull NotificationHolder foregroundNotificationHolder,
            @NonNull WhatsNewScreen whatsNewProvider,
            @NonNull QuickAccessSettingsSnapshot settingsSnapshot,
            @NonNull GeofencePolicyLoader geofencePolicyModelProvider,
            @NonNull PositionPolicyReader positionPolicyModelProvider,
            @NonNull NotificationAccessHelper notificationAccessManager,
            @NonNull ServerCommandExecutor serverCommandExecutor,
            @NonNull CommandSink commandService,
            @NonNull AccessibilityMonitor accessibilityManager,
            @NonNull UsageAccessHelper usageAccessHelper,
            @NonNull AppControlManager mainApplicationControlManager) {
        // Java requires the super call first. storageProvider and eventsManager go both to
        // AppComponent and into fields here, so both levels share the same instances.
        // appStatsHelper goes only to AppComponent. The separate usageAccessHelper argument is the
        // one kept here, and the two may be different objects.
        super(appId, logger, notificationService, textManager, executorService, servicesMonitor, whitelabelManager, appStatsHelper, overlayManager,
                internetConnectionManager, optionsMenuHandler, storageProvider, deviceManager, foregroundNotificationHolder, whatsNewProvider,
                commandService, eventsManager);
        this.remoteServiceProvider = remoteServiceProvider;
        this.storageProvider = storageProvider;
        this.loginManager = loginManager;
        this.applicationSettings = applicationSettings;
        this.networkState = networkState;
        this.positioningManager = positioningManager;
        this.deviceHwInfo = deviceHwInfo;
        this.spymodeManager = spymodeManager;
        this.debugContext = debugContext;
        this.deviceSecurityManager = deviceSecurityManager;
        this.urlProvider = urlProvider;
        this.debugReportProvider = debugReportProvider;
        this.policyProcessor = policyProcessor;
        this.eventsManager = eventsManager;
        this.telephonyUtility = telephonyUtility;
        this.fileLoader = fileLoader;
        this.webLockdownPolicyProvider = webLockdownPolicyProvider;
        this.vanillaLockdownPolicyProvider = vanillaLockdownPolicyProvider;
        this.singleAppPolicyProvider = singleAppPolicyProvider;
        this.dashboardPolicyProvider = dashboardPolicyProvider;
        this.smsPolicyManager = smsPolicyManager;
        this.wiFiManager = wiFiManager;
        this.emergencyDetector = emergencyDetector;
        this.vibroManager = vibroManager;
        this.uiHelper = uiHelper;
        this.applicationControlManager = applicationControlManager;
        this.timeSettingsTracker = timeSettingsTracker;
        this.timeZoneSettingsTracker = timeZoneSettingsTracker;
        this.dayLimitRestrictionManager = dayLimitRestrictionManager;
        this.timeTablePolicyProvider = timeTablePolicyProvider;
        this.contactsManager = contactsManager;
        this.agentManager = agentManager;
        this.billingClient = billingClient;
        this.purchaseManager = purchaseManager;
        this.dashboardUrlChecker = dashboardUrlChecker;
        this.preventUninstallationFacade = preventUninstallationFacade;
        this.wizardConfigurationBuilder = wizardConfigurationBuilder;
        this.notificationMessageManager = notificationMessageManager;
        // The value is stored as given, even when null. Callers of getPositionManager must allow
        // for that.
        this.positionManager = positionManager;
        this.referralManager = referralManager;
        this.settingsSnapshot = settingsSnapshot;
        this.geofencePolicyModelProvider = geofencePolicyModelProvider;
        this.positionPolicyModelProvider = positionPolicyModelProvider;
        this.notificationAccessManager = notificationAccessManager;
        this.serverCommandExecutor = serverCommandExecutor;
        this.accessibilityManager = accessibilityManager;
        this.usageAccessHelper = usageAccessHelper;
        this.mainApplicationControlManager = mainApplicationControlManager;
    }

    public AccessibilityMonitor getAccessibilityManager() {
        return accessibilityManager;
    }

    public InstallInfo getAgentManager() {
        return agentManager;
    }

    /**
     * Returns an Android string resource id, not text. The mode is read again on every call, so a
     * mode change takes effect on the next call. Any mode other than the two listed falls back to
     * the default name.
     */
    @Override
    public int getAppName() {
        if (applicationSettings.getDeviceMode() == DeviceMode.PARENTAL_BOARD) {
            return R.string.app_name_parental_board;
        } else if (applicationSettings.getDeviceMode() == DeviceMode.BOOMERANG) {
            return R.string.app_name_boomerang;
        }
        return R.string.app_name;
    }

    /**
     * Returns a fixed literal on every call. It does not depend on the device mode or the
     * settings.
     */
    public String getAppVersionName() {
        return "15.44-unchained";
    }

    public RestrictionService getApplicationControlManager() {
        return applicationControlManager;
    }

    /**
     * Returns the same object as getSettings, typed only as the read view SettingsStorage.
     */
    @Override
    public SettingsStorage getApplicationSettings() {
        return applicationSettings;
    }

    /**
     * Returns the same object as getStorageProvider, typed as StorageHub for the base class.
     */
    @Override
    public StorageHub getBaseStorageProvider() {
        return storageProvider;
    }

    public GoogleBillingClient getBillingClient() {
        return billingClient;
    }

    public ContactsManager getContactsManager() {
        return contactsManager;
    }

    public int getCopyrightTextTemplate() {
        if (applicationSettings.getDeviceMode() == DeviceMode.BOOMERANG) {
            return R.string.copyright_boomerang;
        }
        return R.string.copyright;
    }

    public DashboardPolicy getDashboardPolicyProvider() {
        return dashboardPolicyProvider;
    }

    @Override
    public DashboardUrlChecker getDashboardUrlChecker() {
        return this.dashboardUrlChecker;
    }

    public DayLimitRestrictionManager getDayLimitRestrictionManager() {
        return dayLimitRestrictionManager;
    }

    public DebugContext getDebugContext() {
        return debugContext;
    }

    public DebugReportProvider getDebugReportProvider() {
        return debugReportProvider;
    }

    public DeviceStatusProvider getDeviceHwInfo() {
        return deviceHwInfo;
    }

    @Override
    public DevicePolicyController getDeviceSecurityManager() {
        return deviceSecurityManager;
    }

    public EmergencyGestureDetector getEmergencyDetector() {
        return emergencyDetector;
    }

    @Override
    public EventLogger getEventsManager() {
        return eventsManager;
    }

    public FileLoader getFileLoader() {
        return fileLoader;
    }

    public GeofencePolicyLoader getGeofencePolicyModelProvider() {
        return geofencePolicyModelProvider;
    }

    /**
     * Returns a drawable resource id chosen from the current device mode. Unlisted modes get the
     * default icon.
     */
    @Override
    public int getIcon() {
        if (applicationSettings.getDeviceMode() == DeviceMode.PARENTAL_BOARD) {
            return R.drawable.icn_scr_spyhide;
        } else if (applicationSettings.getDeviceMode() == DeviceMode.BOOMERANG) {
            return R.drawable.icn_scr_boomerang;
        }
        return R.drawable.icn_scr_agent;
    }

    public LoginAction getLoginManager() {
        return loginManager;
    }

    public AppControlManager getMainApplicationControlManager() {
        return mainApplicationControlManager;
    }

    public NetworkStateReader getNetworkState() {
        return networkState;
    }

    public NotificationAccessHelper getNotificationAccessManager() {
        return notificationAccessManager;
    }

    /**
     * Returns a drawable resource id for notifications, chosen the same way as getIcon. Unlisted
     * modes get the default.
     */
    @Override
    public int getNotificationIcon() {
        if (applicationSettings.getDeviceMode() == DeviceMode.PARENTAL_BOARD) {
            return R.drawable.ic_notification_parental_board;
        } else if (applicationSettings.getDeviceMode() == DeviceMode.BOOMERANG) {
            return R.drawable.ic_notification_boomerang;
        }
        return R.drawable.ic_notification_mobivement;
    }

    public NotificationDelivery getNotificationMessageManager() {
        return notificationMessageManager;
    }

    public PolicyProcessor getPolicyProcessor() {
        return policyProcessor;
    }

    /**
     * This may return null, because the constructor does not require a value for this field.
     */
    public PositionReporter getPositionManager() {
        return positionManager;
    }

    public PositionPolicyReader getPositionPolicyModelProvider() {
        return positionPolicyModelProvider;
    }

    public LocationSource getPositioningManager() {
        return positioningManager;
    }

    public LicenseStatus getPreventUninstallationFacade() {
        return preventUninstallationFacade;
    }

    /**
     * The link is not stored here. It is fetched from urlProvider on every call, so it follows
     * whatever that object returns at the time.
     */
    public Uri getPrivacyPolicyLink() {
        return urlProvider.getPrivacyPolicyUri();
    }

    public PurchaseManager getPurchaseManager() {
        return purchaseManager;
    }

    public ReferralManager getReferralManager() {
        return referralManager;
    }

    public ComponentRegistry getRemoteServiceProvider() {
        return remoteServiceProvider;
    }

    public ServerCommandExecutor getServerCommandExecutor() {
        return serverCommandExecutor;
    }

    /**
     * Returns the same instance as getApplicationSettings, but typed as EditableSettingsStorage so
     * callers can change it.
     */
    public EditableSettingsStorage getSettings() {
        return applicationSettings;
    }

    public QuickAccessSettingsSnapshot getSettingsSnapshot() {
        return settingsSnapshot;
    }

    public SingleAppPolicyProvider getSingleAppPolicyProvider() {
        return singleAppPolicyProvider;
    }

    public SmsCaptureManager getSmsPolicyManager() {
        return smsPolicyManager;
    }

    /**
     * Returns a drawable resource id for the splash screen, chosen from the current device mode.
     * Unlisted modes get the default image.
     */
    public int getSplashImage() {
        if (applicationSettings.getDeviceMode() == DeviceMode.PARENTAL_BOARD) {
            return R.drawable.ic_scr_spy;
        } else if (applicationSettings.getDeviceMode() == DeviceMode.BOOMERANG) {
            return R.drawable.splash_character_maskot;
        }
        return R.drawable.ic_scr_mobivement;
    }

    public SplashActivityEnabler getSpymodeManager() {
        return spymodeManager;
    }

    /**
     * This narrows the base method's return type to SmsStoreRegistry. It returns the same object
     * that was passed to AppComponent.
     */
    @Override
    public SmsStoreRegistry getStorageProvider() {
        return storageProvider;
    }

    public CallControl getTelephonyUtility() {
        return telephonyUtility;
    }

    public AutoTimeSetting getTimeSettingsTracker() {
        return timeSettingsTracker;
    }

    public TimeTablePolicyProvider getTimeTablePolicyProvider() {
        return timeTablePolicyProvider;
    }

    public AutoTimeZoneSetting getTimeZoneSettingsTracker() {
        return timeZoneSettingsTracker;
    }

    public SafeBrowserUiHelper getUiHelper() {
        return uiHelper;
    }

    public ServerUrls getUrlProvider() {
        return urlProvider;
    }

    public UsageAccessHelper getUsageAccessHelper() {
        return usageAccessHelper;
    }

    public LockdownPolicyMenuProvider getVanillaLockdownPolicyProvider() {
        return vanillaLockdownPolicyProvider;
    }

    public VibrationPlayer getVibroManager() {
        return vibroManager;
    }

    public LockdownPageProvider getWebLockdownPolicyProvider() {
        return webLockdownPolicyProvider;
    }

    public WiFiManager getWiFiManager() {
        return wiFiManager;
    }

    public PolicyConfiguration getWizardConfigurationBuilder() {
        return wizardConfigurationBuilder;
    }
}
