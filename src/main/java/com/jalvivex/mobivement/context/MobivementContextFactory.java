package com.jalvivex.mobivement.context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import com.jalvivex.core.workers.ScreenTimeAndForegroundAppWorker;
import com.jalvivex.mobivement.MobivementApplication;
import app.widget.ScreenTimeWidgetUpdater;
import app.widget.TimeTableNotificationHandler;
import screentime.ScreenTimeNotificator;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import app.accessibility.AccessibilityEnabledSetting;
import app.accessibility.AccessibilityMonitor;
import app.accessibility.EnabledServicesSetting;
import app.agent.DeviceManager;
import app.agent.DeviceSoundManager;
import app.agent.InstallInfo;
import app.agent.ServiceStartListener;
import app.agent.VibrationPlayer;
import app.analysis.MessageContentAnalyzer;
import app.background.tracking.PositionPolicyReader;
import browser.BrowserRestrictedProfileEnforcer;
import app.calls.CallControl;
import app.command.CommandSink;
import app.command.ComponentRegistry;
import app.contacts.ContactsManager;
import app.control.AppEnableDisableManager;
import app.control.RestrictionComponents;
import app.control.RestrictionService;
import app.control.UsageAccessHelper;
import app.control2.AppControlManager;
import app.control2.QuarantineAppsListener;
import app.core.LicenseStatus;
import app.core2.AppLogger;
import app.dayLimit.DayLimitRestrictionManager;
import app.debug.DebugReportProvider;
import app.device.DeviceStatusProvider;
import app.device.PositionReporter;
import app.device.SplashActivityEnabler;
import app.device.policy.DailyLimitTracker;
import app.device.policy.DashboardUrlChecker;
import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;
import app.device.policy.FamilyDevicesUpdater;
import app.device.policy.FilePermissionSetter;
import app.device.policy.InstalledAppManager;
import app.device.policy.InternetConnectionManager;
import app.device.policy.NotificationDelivery;
import app.device.policy.PasswordPolicyManager;
import app.device.policy.SupportRequestBuilder;
import app.emergency.EmergencyGestureDetector;
import firebase.FirebaseSigninListener;
import app.geofence.GeofencePolicyLoader;
import app.location.LocationSource;
import app.login.LoginAction;
import app.network.NetworkStateReader;
import app.notifications.NotificationsSettingsTracker;
import app.policy.PolicyConfiguration;
import app.policy.processor.PolicyProcessor;
import singleapp.SingleAppPolicy;
import app.policy.vanilla.LockdownPolicyMenuProvider;
import app.policy.web.LockdownPageProvider;
import quarantine.QuarantineCleanupListener;
import quarantine.QuarantineToServerListener;
import app.receivers.RefreshTrigger;
import app.remote.HardwarePolicyProvider;
import app.remote.ServerUrls;
import app.schedule.ScheduleManager;
import app.server.ServerCommandCallback;
import app.server.ServerCommandExecutor;
import app.server.ServerCommandFeedbackManager;
import app.server.ServerCommandResultListener;
import app.server.ServerCommandNotifier;
import app.server.ServerCommandResponseChecker;
import app.network.NetworkActions;
import app.core.BroadcastActions;
import com.jalvivex.mobivement.settings.UserModeNotificationHandler;
import notifications.ActivityEventNames;
import app.settings.EditableSettingsStorage;
import app.settings.WhitelabelManager;
import app.util.SwitchProtectionScheduler;
import app.whatsnew.WhatsNewScreen;
import com.jalvivex.core.android.GcmConsumedTracker;
import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.SynchronizedStringList;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.appmgmt.AppManagementListener;
import com.jalvivex.core.appmgmt.QuickAccessSettingsSnapshot;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.hardware.wifi.WiFiManager;
import com.jalvivex.core.market.GoogleBillingClient;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.core.ui.SafeBrowserUiHelper;
import com.jalvivex.mobivement.android.AutoTimeSetting;
import com.jalvivex.mobivement.android.AutoTimeZoneSetting;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.referral.ReferralManager;
import com.jalvivex.mobivement.sms.SmsCaptureManager;
import dagger.Module;
import dagger.Provides;
import dashboard.DashboardPolicy;
import device.DeviceInfo;
import device.admin.AdminController;
import device.admin.LicenseManager;
import files.FileLoader;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import javax.inject.Named;
import javax.inject.Singleton;
import notifications.NotificationService;
import storage.SmsStoreRegistry;
import text.TextManager;

/**
 * Builds the MobivementContext, the holder of the app's services. Every binding it is given is
 * created with it, so the listeners among them ("notUsed...") are registered at start.
 */
@Module
public class MobivementContextFactory {

    @Provides
    @Singleton
    MobivementContext provideContext(AppLogger logger,
            ServerUrls url,
            DebugReportProvider debugReport,
            ActivityManager activityManager,
            ExecutorService executorService,
            NotificationService notificationService,
            NetworkStateReader networkState,
            EditableSettingsStorage applicationSettings,
            ComponentRegistry remoteService,
            FamilyDevicesUpdater familyDevicesUpdater,
            SmsStoreRegistry storage,
            LoginAction loginManager,
            SplashActivityEnabler spymodeManager,
            DeviceSoundManager deviceSoundManager,
            SynchronizedStringList servicesMonitor,
            @Named("platform") int platform,
            InstalledAppManager applicationManager,
            DevicePolicyController deviceSecurityManager,
            LicenseManager licenseManager,
            LocationManager locationManager,
            PolicyProcessor policyProcessor,
            DeviceManager deviceManager,
            PackageManager packageManager,
            NotificationManager notificationManager,
            RestrictionComponents applicationInstaller,
            PasswordPolicyManager passwordPolicyManager,
            FileLoader fileLoader,
            LockdownPageProvider webLockdownPolicy,
            LockdownPolicyMenuProvider vanillaLockdownPolicy,
            SingleAppPolicy singleAppPolicy,
            DashboardPolicy dashboardPolicy,
            SmsCaptureManager smsPolicyManager,
            EventLogger eventsManager,
            LocationSource positioningManager,
            TextManager textManager,
            DeviceStatusProvider deviceStatus,
            WiFiManager wiFiManager,
            WhitelabelManager whitelabelManager,
            EmergencyGestureDetector emergencyDetector,
            VibrationPlayer vibroManager,
            SafeBrowserUiHelper uiHelper,
            UsageAccessHelper appStatsHelper,
            OverlayPermissionManager overlayManager,
            RestrictionService applicationControlManager,
            TelephonyManager telephonyManager,
            AdminController deviceAdminManager,
            AutoTimeSetting timeSettingsTracker,
            EnabledServicesSetting accessibilitySettingsTracker,
            AccessibilityEnabledSetting accessibilityEnabledSettingsTracker,
            AutoTimeZoneSetting timeZoneSettingsTracker,
            NotificationsSettingsTracker notificationsSettingsTracker,
            DayLimitRestrictionManager dayLimitRestrictionManager,
            TimeTablePolicyProvider timeTablePolicy,
            ContactsManager contactsManager,
            InstallInfo agentManager,
            FilePermissionSetter fileSystemManager,
            GoogleBillingClient billingClient,
            PurchaseManager purchaseManager,
            InternetConnectionManager internetConnectionManager,
            Handler handler,
            DashboardUrlChecker dashboardUrlChecker,
            CallControl telephonyUtility,
            MenuCallbacks optionsMenuHandler,
            AppEnableDisableManager appEnableDisableManager,
            BrowserRestrictedProfileEnforcer browserRestrictedProfileEnforcer,
            LicenseStatus preventUninstallationFacade,
            PolicyConfiguration wizardConfigurationBuilder,
            NotificationDelivery notificationMessageManager,
            AccessibilityMonitor accessibilityManager,
            PositionReporter positionManager,
            SupportRequestBuilder supportManager,
            DeviceInfo deviceIdentificationManager,
            ServerCommandExecutor serverCommandExecutor,
            ServerCommandFeedbackManager serverCommandFeedbackManager,
            Set<ServerCommandResultListener> serverCommandResponseNotifiers,
            GcmConsumedTracker gcmConsumedTracker,
            ScheduleManager scheduleManager,
            SwitchProtectionScheduler switchProtectionHelper,
            AppWidgetManager appWidgetManager,
            PowerManager powerManager,
            MessageContentAnalyzer notUsedMessageContentAnalyzer,
            QuarantineToServerListener notUsedQuarantineToServerListener,
            QuarantineCleanupListener notUsedQuarantineCleanupListener,
            QuarantineAppsListener notUsedQuarantineAppsListener,
            FirebaseSigninListener notUsedFirebaseSigningListener,
            AppManagementListener notUsedAppllicationManagementListener,
            ReferralManager referralManager,
            HardwarePolicyProvider notUsedHardwarePolicy,
            NotificationHolder foregroundNotificationHolder,
            WhatsNewScreen whatsNew,
            QuickAccessSettingsSnapshot settingsSnapshot,
            GeofencePolicyLoader geofencePolicyModel,
            PositionPolicyReader positionPolicyModel,
            DailyLimitTracker perApplicationUsageController,
            RefreshTrigger samsungElmLauncher,
            NotificationAccessHelper notificationAccessManager,
            ServerCommandCallback serverCommandNotificationHandler,
            CommandSink commandService,
            AppControlManager mainApplicationControlManager,
            ScreenTimeNotificator notUsedScreenTimeNotificator,
            ScreenTimeWidgetUpdater notUsedScreenTimeWidgetUpdater) {
        // This device's commands are fetched and run when a push says one waits, when the network
        // comes back and at start. The results of the commands it sent to other devices are asked
        // for when a push says one is in, and when the network comes back.
        final ServerCommandNotifier serverCommandNotifier = new ServerCommandNotifier(serverCommandNotificationHandler);
        notificationService.register(BroadcastActions.serverCommandArrived, serverCommandNotifier);
        notificationService.register(NetworkActions.ACTION_NETWORK_STATE_CHANGED, serverCommandNotifier);
        notificationService.register(ActivityEventNames.ON_START, serverCommandNotifier);
        final ServerCommandResponseChecker serverCommandResponseChecker = new ServerCommandResponseChecker(serverCommandFeedbackManager, serverCommandResponseNotifiers, remoteService.getCommandSink(), applicationSettings, logger, notificationService);
        notificationService.register(BroadcastActions.serverCommandFeedbackArrived, serverCommandResponseChecker);
        notificationService.register(NetworkActions.ACTION_NETWORK_STATE_CHANGED, serverCommandResponseChecker);
        // A change of the user mode switches the device's lock and policies, and schedules the
        // switch back when the change has an end.
        // The widgets are redrawn at each start and end of the time table's blocked time: the
        // handler sets the next one at start, when the policies change and after each redraw.
        final TimeTableNotificationHandler timeTableNotificationHandler = new TimeTableNotificationHandler(timeTablePolicy, scheduleManager, notificationService);
        notificationService.register(ActivityEventNames.ON_START, timeTableNotificationHandler);
        notificationService.register(app.settings.BroadcastActions.DEVICE_STATE_UPDATED, timeTableNotificationHandler);
        notificationService.register(BroadcastActions.screenTimeUpdated, timeTableNotificationHandler);
        // The guard service is started with the app; the push registration id goes to the server
        // when it is stored or asked for again.
        notificationService.register(ActivityEventNames.ON_START, new ServiceStartListener(MobivementApplication.getInstance()));
        notificationService.register(app.settings.BroadcastActions.REGISTRATION_ID_UPDATED, gcmConsumedTracker);
        // At each switch of the time table the screen time is shown anew and the app in front is
        // decided again.
        notificationService.register(BroadcastActions.screenTimeDoNotDisturbCheck, (action, extras) ->
                WorkManager.getInstance(MobivementApplication.getInstance()).enqueueUniqueWork("screen_time_check",
                        ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(ScreenTimeAndForegroundAppWorker.class)));
        notificationService.register(app.settings.BroadcastActions.APPLICATION_MODE_CHANGED, new UserModeNotificationHandler(deviceManager, policyProcessor, eventsManager, notificationService, scheduleManager, applicationSettings, switchProtectionHelper));
        return new MobivementContext(platform, remoteService, notificationService, storage, loginManager, deviceManager, applicationSettings, networkState, positioningManager, logger, deviceStatus, spymodeManager, executorService, new DebugContext(), deviceSecurityManager, url, debugReport, policyProcessor, servicesMonitor, eventsManager, textManager, telephonyUtility, fileLoader, webLockdownPolicy, vanillaLockdownPolicy, singleAppPolicy, dashboardPolicy, smsPolicyManager, wiFiManager, emergencyDetector, vibroManager, whitelabelManager, uiHelper, appStatsHelper, overlayManager, applicationControlManager, timeSettingsTracker, timeZoneSettingsTracker, dayLimitRestrictionManager, timeTablePolicy, contactsManager, agentManager, billingClient, purchaseManager, internetConnectionManager, dashboardUrlChecker, optionsMenuHandler, preventUninstallationFacade, wizardConfigurationBuilder, notificationMessageManager, positionManager, referralManager, foregroundNotificationHolder, whatsNew, settingsSnapshot, geofencePolicyModel, positionPolicyModel, notificationAccessManager, serverCommandExecutor, commandService, accessibilityManager, appStatsHelper, mainApplicationControlManager);
    }
}
