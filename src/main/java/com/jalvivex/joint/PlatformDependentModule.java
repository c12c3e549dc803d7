/*
 * Chooses, once per component, which implementation backs each app-wide service, keyed on an
 * integer platform code. providePlatform runs a PlatformDetector to get that code. Because it is a
 * @Singleton bound under @Named("platform"), every provider that takes the code sees the same
 * value. Codes 32768 and 65536 build wrappers around policies fetched from
 * EnterpriseDeviceManager, and code 1048576 selects Lg-named classes or
 * ApplicationManagerForPlatform in some providers; other codes fall back to basic classes or
 * inline stubs. Several providers consume each other's results, such as the DevicePolicyController
 * from provideDeviceSecurityManager, so adding a platform branch usually means touching several
 * methods together.
 */
package com.jalvivex.joint;

import app.control.UsageAccessHelper;

import app.device.policy.AppSignatureProvider;
import app.device.policy.BaseApplicationManager;
import app.device.policy.DevicePolicyController;
import app.device.policy.DevicePolicyState;
import app.device.policy.EventLogger;
import app.device.policy.InstalledAppManager;
import app.device.policy.MultipleUsersPolicy;
import app.device.policy.NotificationDelivery;
import app.device.policy.PasswordPolicyManager;

import lockdown.LockdownConfig;
import lockdown.LockdownManager;

import galberia.LgDetector;
import galberia.LgDeviceAdmin;
import galberia.LgMultiUserController;

import calvolio.LgFeatureManager;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.PowerManager;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.samsung.android.knox.multiuser.MultiUserManager;
import com.jalvivex.core.android.DevicePowerManager;
import com.jalvivex.core.android.IntStore;
import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.ScreenPowerState;
import com.jalvivex.core.appmgmt.RestartFallbackAppStatsHelper;
import com.jalvivex.core.modules.CoreModule;

import dagger.Provides;

import app.accessibility.AccessibilityEnabledSetting;
import app.accessibility.AccessibilityHandler;
import app.accessibility.EnabledServicesSetting;

import app.agent.SmsWritePermissions;

import app.appmanager.ApplicationManagerForPlatform;

import app.basic.BasicAndroidSettings;
import app.basic.BasicApplicationManager;
import app.basic.BasicDeviceSecurityManager;
import app.basic.BasicLockdownManager;
import app.basic.BasicPasswordPolicyManager;
import app.basic.NoOpPolicy;
import app.basic.RecentHistoryBlocker;

import app.control.RestrictionService;

import app.core.BroadcastActions;

import app.core2.AppLogger;

import app.devicepolicy.DateTimeSettingsAdapter;
import app.devicepolicy.FeatureManagerKnox31;
import app.devicepolicy.KnoxFeatureManager;
import app.devicepolicy.LockScreenPolicy;

import app.knox.KnoxLockdownManager;
import app.knox.KnoxMultipleUserManager;

import notifications.NotificationService;

import app.password.PasswordPolicyManagerAlt;

import app.receivers.RefreshTrigger;
import app.receivers.ReceiverRegistry;

import app.settings.SettingsStorage;

import app.sms.SmsWritePermissionsManager;

import text.TextManager;

import app.whatsnew.WhatsNewScreen;

import accessibility.GoogleSearchBoxProcessor;
import accessibility.UrlAccessibilityProcessor;
import accessibility.YouTubeAccessibilityProcessor;

import app.license.LicenseManagerImpl;

import device.DeviceInfo;

import device.admin.AdminController;
import device.admin.LicenseManager;
import device.admin.LicenseReadyRegistry;

import knox.mdm.ApplicationManagerMdm4;
import knox.mdm.DeviceSecurityManagerMdm4;

import platform.detect.PlatformDetector;
import platform.detect.SamsungDetector;

import storage.SettingsStore;

import usage.MultiUserPolicy;
import usage.UsageStatsForegroundProvider;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Provides the platform-dependent implementations of the main application classes.
 */
@dagger.Module(includes = CoreModule.class)
public class PlatformDependentModule {
    private static final String USAGE_STATS = "usagestats";

    /**
     * Shared Android context passed into most implementations built below; it is fixed at
     * construction and never reassigned.
     */
    private final Context context;

    /**
     * Leaves context null, so every provider below that passes context on will pass null.
     */
    public PlatformDependentModule() {
        this.context = null;
    }

    /**
     * Keeps the given context for the module's lifetime and hands it to each implementation that
     * takes one.
     */
    public PlatformDependentModule(Context context) {
        this.context = context;
    }

    /**
     * Builds the EnabledServicesSetting singleton. The IntStore it receives is whatever
     * provideAndroidSettingsManager chose, so on codes 32768 and 65536 it gets
     * DateTimeSettingsAdapter rather than BasicAndroidSettings.
     */
    @Provides
    @Singleton
    EnabledServicesSetting provideLockController(AppLogger logger,
                                                 IntStore androidSettingsManager,
                                                 Handler handler,
                                                 EventLogger eventLogger,
                                                 NotificationService notificationService) {
        return new EnabledServicesSetting(context, logger, androidSettingsManager, handler, eventLogger, notificationService);
    }

    /**
     * Takes the same dependencies as provideLockController but builds an
     * AccessibilityEnabledSetting; the two are separate singletons that receive the same scoped
     * IntStore instance.
     */
    @Provides
    @Singleton
    AccessibilityEnabledSetting provideLockMonitor(AppLogger logger,
                                                   IntStore androidSettingsManager,
                                                   Handler handler,
                                                   EventLogger eventLogger,
                                                   NotificationService notificationService) {
        return new AccessibilityEnabledSetting(context, logger, androidSettingsManager, handler, eventLogger, notificationService);
    }

    /**
     * Returns the three handlers in a fixed order: YouTubeAccessibilityProcessor, then
     * UrlAccessibilityProcessor, then GoogleSearchBoxProcessor. Arrays.asList gives a fixed-size
     * list, so add or remove on it throws UnsupportedOperationException, and a new handler has to
     * go into this array.
     */
    @Provides
    @Singleton
    List<AccessibilityHandler> provideAccessibilityProcessors(AppLogger logger,
                                                              ExecutorService executorService) {
        return Arrays.asList(new AccessibilityHandler[]{
                new YouTubeAccessibilityProcessor(logger),
                new UrlAccessibilityProcessor(context, logger),
                new GoogleSearchBoxProcessor(context, logger, executorService)});
    }

    /**
     * For codes 32768 and 65536 it wraps the EnterpriseDeviceManager date/time policy together
     * with the app settings; for any other code it returns BasicAndroidSettings over the context,
     * and settings goes unused on that path.
     */
    @Provides
    @Singleton
    IntStore provideAndroidSettingsManager(@Named("platform") int platform,
                                           SettingsStorage settings) {
        if (platform == 32768 || platform == 65536) {
            // Each provider fetches EnterpriseDeviceManager itself from the context; the module
            // keeps no reference to it between providers.
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            return new DateTimeSettingsAdapter(edm.getDateTimePolicy(), settings);
        } else {
            return new BasicAndroidSettings(context);
        }
    }

    /**
     * Every platform gets the same pairing: a UsageStatsForegroundProvider as the base source,
     * wrapped by RestartFallbackAppStatsHelper, which also receives settingsStore and the logger.
     */
    @Provides
    @Singleton
    UsageAccessHelper provideAppStatsHelper(TextManager textManager,
                                            Handler handler,
                                            AppLogger logger,
                                            EventLogger eventLogger,
                                            SettingsStore settingsStore) {
        UsageStatsForegroundProvider baseProvider = new UsageStatsForegroundProvider(context, handler, textManager, logger, eventLogger);
        return new RestartFallbackAppStatsHelper(baseProvider, settingsStore, logger);
    }

    /**
     * Picks the InstalledAppManager by platform code and, on two of its three paths, registers the
     * chosen instance for app-installed and app-uninstalled broadcasts before returning it.
     */
    @Provides
    @Singleton
    InstalledAppManager provideApplicationManager(
            @Named("platform") int platform,
            AppLogger logger,
            ActivityManager activityManager,
            PackageManager packageManager,
            TextManager textManager,
            android.app.NotificationManager systemNotificationManager,
            SettingsStorage settings,
            ComponentName adminComponentName,
            DevicePolicyController devicePolicyController,
            NotificationDelivery notificationDelivery,
            NotificationService notificationService,
            DeviceInfo deviceInfo) {
        BaseApplicationManager applicationManager;
        // Example: code 65536 yields ApplicationManagerMdm4 over the EDM application policy and is
        // then registered below; code 2048 falls through to BasicApplicationManager and is
        // registered as well.
        if (platform == 32768 || platform == 65536) {
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            applicationManager = new ApplicationManagerMdm4(logger, activityManager, context,
                    edm.getApplicationPolicy(), packageManager, settings, deviceInfo);
        } else if (platform == 1048576) {
            // Returns early, so for code 1048576 the two registerListener calls below are skipped.
            return new ApplicationManagerForPlatform(logger, activityManager, context, packageManager,
                    adminComponentName, devicePolicyController, deviceInfo);
        } else {
            applicationManager = new BasicApplicationManager(logger, activityManager, context, packageManager, textManager,
                    systemNotificationManager, notificationDelivery, deviceInfo);
        }
        // Registers the very instance that is returned, so the singleton handed to the rest of the
        // app is the same object that receives these broadcasts.
        notificationService.registerListener(BroadcastActions.appInstalledAction, applicationManager);
        notificationService.registerListener(BroadcastActions.appUninstalledAction, applicationManager);
        return applicationManager;
    }

    /**
     * On codes 32768 and 65536, LockScreenPolicy combines PowerManager with the EDM password
     * policy; every other code gets ScreenPowerState over PowerManager alone.
     */
    @Provides
    @Singleton
    DevicePowerManager provideDevicePowerManager(@Named("platform") int platform,
                                                 PowerManager powerManager,
                                                 AppLogger logger) {
        if (platform == 32768 || platform == 65536) {
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            return new LockScreenPolicy(powerManager, edm.getPasswordPolicy(), logger);
        } else {
            return new ScreenPowerState(powerManager, logger);
        }
    }

    /**
     * Three-way choice: DeviceSecurityManagerMdm4 with the EDM and the LicenseManager,
     * LgDeviceAdmin for 1048576, and BasicDeviceSecurityManager otherwise. The application
     * manager, feature manager, password manager and receiver registry all receive this result.
     */
    @Provides
    @Singleton
    DevicePolicyController provideDeviceSecurityManager(@Named("platform") int platform,
                                                        AppLogger logger,
                                                        DevicePolicyManager devicePolicyManager,
                                                        LicenseManager licenseManager,
                                                        ComponentName adminComponentName) {
        if (platform == 32768 || platform == 65536) {
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            return new DeviceSecurityManagerMdm4(context, logger, adminComponentName, devicePolicyManager, edm, licenseManager);
        } else if (platform == 1048576) {
            return new LgDeviceAdmin(context, logger, adminComponentName, devicePolicyManager);
        } else {
            return new BasicDeviceSecurityManager(logger, adminComponentName, devicePolicyManager);
        }
    }

    /**
     * For any platform code, returns a new AdminController whose enableAdmin only writes a debug
     * log line.
     */
    @Provides
    @Singleton
    AdminController provideDeviceAdminManager(@Named("platform") int platform,
                                              AppLogger logger,
                                              DevicePolicyController devicePolicyController,
                                              DevicePolicyManager devicePolicyManager) {
        return new AdminController() {
            @Override
            public void enableAdmin() {
                logger.logDebug("Empty implementation of DeviceAdminManager");
            }
        };
    }

    @Provides
    @Named("platform")
    @Singleton
    int providePlatform(AppLogger logger,
                        SamsungDetector samsungDetector,
                        AppSignatureProvider signatureManager,
                        LgDetector lgDetector) {
        PlatformDetector platformDetector = new PlatformDetector(context, logger, samsungDetector, signatureManager, lgDetector);
        return platformDetector.detectPlatform();
    }

    /**
     * SamsungDetector over the shared context; providePlatform takes it as one of its detection
     * inputs.
     */
    @Provides
    @Singleton
    SamsungDetector provideSamsungDetector(AppLogger logger) {
        return new SamsungDetector(context, logger);
    }

    /**
     * Four-way choice: KnoxMultipleUserManager over the EDM MultiUserManager,
     * LgMultiUserController built only from the admin component for 1048576, MultiUserPolicy
     * backed by RestrictionService for 2048, and an inline stub for anything else.
     */
    @Provides
    @Singleton
    MultipleUsersPolicy provideMultipleUserManager(@Named("platform") int platform,
                                                   SettingsStorage settings,
                                                   AppLogger logger,
                                                   ComponentName adminComponentName,
                                                   RestrictionService restrictionService) {

        if (platform == 32768 || platform == 65536) {
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            MultiUserManager multiUserManager = edm.getMultiUserManager();
            return new KnoxMultipleUserManager(multiUserManager, settings, logger);
        } else if (platform == 1048576) {
            return new LgMultiUserController(adminComponentName);
        } else if (platform == 2048) {
            return new MultiUserPolicy(restrictionService);
        } else {
            // Stub for the remaining codes: it always reports multiple users as allowed and
            // ignores change requests, so after allowMultipleUsers(false), multipleUsersAllowed()
            // still returns true.
            return new MultipleUsersPolicy() {
                @Override
                public boolean multipleUsersAllowed() {
                    return true;
                }

                @Override
                public void allowMultipleUsers(boolean allowed) {
                }
            };
        }
    }

    /**
     * On codes 32768 and 65536 it picks by the device's Knox API level, on 1048576 it returns
     * LgFeatureManager, and any other code ends at NoOpPolicy, so the method never returns null.
     */
    @Provides
    @Singleton
    DevicePolicyState provideEnterprisePolicy(@Named("platform") int platform,
                                              AppLogger logger,
                                              SettingsStorage settings,
                                              ComponentName adminComponentName,
                                              DevicePolicyController devicePolicyController) {
        if (platform == 32768 || platform == 65536) {
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            KioskMode kiosk = edm.getKioskMode();
            // API level 25 or higher gets FeatureManagerKnox31, which also receives the Dex
            // manager; a lower level gets KnoxFeatureManager with the same arguments minus that
            // one.
            if (EnterpriseDeviceManager.getAPILevel() >= 25) {
                return new FeatureManagerKnox31(
                        kiosk,
                        edm.getLocationPolicy(),
                        edm.getRestrictionPolicy(),
                        edm.getApplicationPolicy(),
                        edm.getDexManager(),
                        logger,
                        settings);
            } else {
                return new KnoxFeatureManager(
                        kiosk,
                        edm.getLocationPolicy(),
                        edm.getRestrictionPolicy(),
                        edm.getApplicationPolicy(),
                        logger,
                        settings);
            }
        } else if (platform == 1048576) {
            return new LgFeatureManager(logger, adminComponentName, devicePolicyController);
        }
        return new NoOpPolicy();
    }

    /**
     * Codes 32768 and 65536 get KnoxLockdownManager over the kiosk mode and settings. All other
     * codes get BasicLockdownManager, which uses lockdownConfig and the RecentHistoryBlocker
     * singleton instead.
     */
    @Provides
    @Singleton
    LockdownManager provideLockdownSystemManager(@Named("platform") int platform,
                                                 AppLogger logger,
                                                 LockdownConfig lockdownConfig,
                                                 RecentHistoryBlocker recentHistoryBlocker,
                                                 SettingsStorage settings) {
        if (platform == 32768 || platform == 65536) {
            EnterpriseDeviceManager edm = EnterpriseDeviceManager.getInstance(context);
            KioskMode kioskMode = edm.getKioskMode();
            return new KnoxLockdownManager(logger, kioskMode, settings);
        } else {
            return new BasicLockdownManager(logger, context, lockdownConfig, recentHistoryBlocker);
        }
    }

    /**
     * One NotificationHolder per component, built from the context alone.
     */
    @Provides
    @Singleton
    NotificationHolder provideForegroundNotificationHolder() {
        return new NotificationHolder(context);
    }

    @Provides
    @Singleton
    LicenseManager provideLicenseManager(@Named("platform") int platform,
                                         LicenseReadyRegistry licenseReadyRegistry,
                                         AppLogger logger,
                                         SettingsStorage settings) {

        // This test is a range, 32768 through 65536 inclusive, rather than the two-value equality
        // used by the other providers; for example, code 40000 gets LicenseManagerImpl here while
        // the other providers treat it as a basic platform.
        if (platform >= 32768 && platform <= 65536) {
            KnoxEnterpriseLicenseManager licenseManager = KnoxEnterpriseLicenseManager.getInstance(context);
            return new LicenseManagerImpl(context, licenseManager, licenseReadyRegistry, logger, settings);
        } else return new LicenseManager() {
            @Override
            public void activateLicense() {
            }

            public void activateLicense(String licenseKey) {
            }

            @Override
            public boolean isLicensed() {
                return true;
            }
        };
    }

    /**
     * Only codes 256 and 257 get PasswordPolicyManagerAlt; every other code, including 32768 and
     * 65536, gets BasicPasswordPolicyManager. Both take an identical argument list, so moving a
     * code between them changes no wiring.
     */
    @Provides
    @Singleton
    PasswordPolicyManager providePasswordPolicyManager(@Named("platform") int platform,
                                                       DevicePolicyManager devicePolicyManager,
                                                       DevicePolicyController devicePolicyController,
                                                       AppLogger logger,
                                                       TextManager textManager,
                                                       NotificationManager notificationManager,
                                                       NotificationDelivery notificationDelivery) {
        if (platform == 256 ||
                platform == 257) {
            return new PasswordPolicyManagerAlt(devicePolicyManager, devicePolicyController, logger, context,
                    textManager, notificationManager, notificationDelivery);
        }
        return new BasicPasswordPolicyManager(devicePolicyManager, devicePolicyController, logger, context,
                textManager, notificationManager, notificationDelivery);
    }

    /**
     * Builds the LgDetector that providePlatform takes as a detection input, from the shared
     * context and the app signature provider.
     */
    @Provides
    @Singleton
    LgDetector provideSignatureVerifier(AppLogger logger, AppSignatureProvider appSignatureProvider) {
       return new LgDetector(context, logger, appSignatureProvider);
    }

    /**
     * Single RecentHistoryBlocker, which the basic branch of provideLockdownSystemManager
     * receives.
     */
    @Provides
    @Singleton
    RecentHistoryBlocker provideRecentHistoryBlocker(PackageManager packageManager) {
        return new RecentHistoryBlocker(context, packageManager);
    }

    /**
     * Builds a ReceiverRegistry from the passed collaborators and wraps it in a RefreshTrigger
     * together with notificationService and the raw platform code. This is the only provider here
     * that passes the code on instead of branching on it.
     */
    @Provides
    @Singleton
    RefreshTrigger provideSamsungElmLauncher(@Named("platform") int platform,
                                             SettingsStorage settings,
                                             NotificationService notificationService,
                                             DevicePolicyController deviceAdminManager,
                                             LicenseManager licenseManager,
                                             EventLogger eventLogger,
                                             WhatsNewScreen whatsNewScreen,
                                             AppLogger logger,
                                             Handler handler) {
        ReceiverRegistry registry = new ReceiverRegistry(context, logger, settings, notificationService,
                deviceAdminManager, licenseManager,
                eventLogger, whatsNewScreen, handler);
        return new RefreshTrigger(registry, notificationService, platform);
    }

    /**
     * Branches on the device SDK level from DeviceInfo, not on the platform code.
     */
    @Provides
    @Singleton
    SmsWritePermissions provideSmsWritePermissionsManager(AppLogger logger, DeviceInfo deviceInfo) {
        if (deviceInfo.getSdkVersion() >= 19/*Build.VERSION_CODES.KITKAT*/) {
            return new SmsWritePermissionsManager(context, logger);
        } else {
            // Stub for SDK levels below 19: isWriteEnabled returns true and setWriteEnabled
            // returns true without doing anything, so setWriteEnabled(false) still reports
            // success.
            return new SmsWritePermissions() {
                public boolean isWriteEnabled() {
                    return true;
                }

                public boolean setWriteEnabled(boolean enable) {
                    return true;
                }
            };
        }
    }

    private boolean platformIsSigned(int flags) {
        return (flags & 1) == 1;
    }
}
