/*
 * Holds the application-wide collaborators handed in once at construction and returns them through
 * plain getters, so other code can fetch shared services from one object. Every stored reference
 * is final: the set of collaborators cannot change after construction, nothing is created lazily,
 * and no concrete method does more than return a field. A second group of methods is abstract,
 * leaving the icons, app name, event logging, device policy controller, storage, settings and
 * dashboard URL checker to each concrete subclass. Under Java's final-field rules, the stored
 * references are visible to other threads once the constructor has finished.
 */
package app.core;

import app.agent.DeviceManager;
import app.command.CommandSink;
import app.control.UsageAccessHelper;
import app.core2.AppLogger;
import app.device.policy.DashboardUrlChecker;
import app.device.policy.DevicePolicyController;
import app.device.policy.EventLogger;
import app.device.policy.InternetConnectionManager;
import notifications.NotificationService;
import app.settings.SettingsStorage;
import app.settings.WhitelabelManager;
import text.TextManager;
import app.whatsnew.WhatsNewScreen;

import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.SynchronizedStringList;
import com.jalvivex.core.ui.MenuCallbacks;

import java.util.concurrent.ExecutorService;

import storage.SmsStoreRegistry;
import storage.StorageHub;

public abstract class AppComponentBase {
    /**
     * Integer platform identifier supplied by the subclass constructor and returned unchanged by
     * getPlatform; it is never validated, so any int, including zero or a negative value, is
     * accepted.
     */
    private final int platform;
    private final AppLogger logger;
    private final NotificationService notificationService;
    private final TextManager textManager;
    private final ExecutorService executorService;
    private final SynchronizedStringList servicesMonitor;
    private final WhitelabelManager whitelabelManager;
    private final UsageAccessHelper appStatsHelper;
    private final OverlayPermissionManager overlayManager;
    private final InternetConnectionManager internetConnectionManager;
    private final MenuCallbacks menuHandler;
    private final SmsStoreRegistry storageProvider;
    private final DeviceManager deviceManager;
    private final NotificationHolder foregroundNotificationHolder;
    private final WhatsNewScreen whatsNewProvider;
    private final CommandSink commandService;
    private final EventLogger eventsManager;

    /**
     * Assigns each argument to the field of the same name, without copying or null checks; getters
     * later return exactly these references.
     */
    public AppComponentBase(int platform,
                            AppLogger logger,
                            NotificationService notificationService,
                            TextManager textManager,
                            ExecutorService executorService,
                            SynchronizedStringList servicesMonitor,
                            WhitelabelManager whitelabelManager,
                            UsageAccessHelper appStatsHelper,
                            OverlayPermissionManager overlayManager,
                            InternetConnectionManager internetConnectionManager,
                            MenuCallbacks menuHandler,
                            SmsStoreRegistry storageProvider,
                            DeviceManager deviceManager,
                            NotificationHolder foregroundNotificationHolder,
                            WhatsNewScreen whatsNewProvider,
                            CommandSink commandService,
                            EventLogger eventsManager) {
        this.platform = platform;
        this.logger = logger;
        this.notificationService = notificationService;
        this.textManager = textManager;
        this.executorService = executorService;
        this.servicesMonitor = servicesMonitor;
        this.whitelabelManager = whitelabelManager;
        this.appStatsHelper = appStatsHelper;
        this.overlayManager = overlayManager;
        this.internetConnectionManager = internetConnectionManager;
        this.menuHandler = menuHandler;
        this.storageProvider = storageProvider;
        this.deviceManager = deviceManager;
        this.foregroundNotificationHolder = foregroundNotificationHolder;
        this.whatsNewProvider = whatsNewProvider;
        this.commandService = commandService;
        this.eventsManager = eventsManager;
    }

    public int getPlatform() {
        return platform;
    }

    public AppLogger getLogger() {
        return logger;
    }

    public NotificationService getNotificationService() {
        return notificationService;
    }

    public TextManager getTextManager() {
        return textManager;
    }

    /**
     * The executor comes from the creator of this object, and nothing here shuts it down, so its
     * lifetime belongs to whoever built it.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Returns the same list instance on every call, so all callers share, and can change, one
     * list.
     */
    public SynchronizedStringList getServicesMonitor() {
        return servicesMonitor;
    }

    public WhitelabelManager getWhitelabelManager() {
        return whitelabelManager;
    }

    public UsageAccessHelper getAppStatsHelper() {
        return appStatsHelper;
    }

    public OverlayPermissionManager getOverlayManager() {
        return overlayManager;
    }

    public InternetConnectionManager getInternetConnectionManager() {
        return internetConnectionManager;
    }

    public MenuCallbacks getMenuHandler() {
        return menuHandler;
    }

    /**
     * These three return ints supplied by the subclass rather than values stored by this class.
     */
    public abstract int getIcon();

    public abstract int getNotificationIcon();

    public abstract int getAppName();

    /**
     * Unlike the concrete getters above, these accessors are abstract, so each subclass decides
     * where the returned instance comes from, even where the constructor also received an object
     * of the same type.
     */
    public abstract EventLogger getEventsManager();

    public abstract DevicePolicyController getDeviceSecurityManager();

    public abstract SmsStoreRegistry getStorageProvider();

    public abstract StorageHub getBaseStorageProvider();

    public abstract SettingsStorage getApplicationSettings();

    public abstract DashboardUrlChecker getDashboardUrlChecker();

    public DeviceManager getDeviceManager() {
        return deviceManager;
    }

    public NotificationHolder getForegroundNotificationHolder() {
        return foregroundNotificationHolder;
    }

    public CommandSink getCommandService() {
        return commandService;
    }

    public WhatsNewScreen getWhatsNewProvider() {
        return whatsNewProvider;
    }
}
