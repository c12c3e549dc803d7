/*
 * Adds no state or behaviour of its own to AppComponentBase. Its single constructor forwards all
 * seventeen arguments, in the same order, to the base constructor. Because this class is still
 * abstract, a concrete subclass must implement the abstract accessors declared in the base: icon,
 * notification icon, app name, events logger, device policy controller, storage providers,
 * settings and dashboard URL checker.
 */
package app.core;

import app.agent.DeviceManager;
import app.command.CommandSink;
import app.control.UsageAccessHelper;
import app.core2.AppLogger;
import app.device.policy.EventLogger;
import app.device.policy.InternetConnectionManager;
import notifications.NotificationService;
import app.settings.WhitelabelManager;
import text.TextManager;
import app.whatsnew.WhatsNewScreen;

import com.jalvivex.core.android.NotificationHolder;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.SynchronizedStringList;
import com.jalvivex.core.ui.MenuCallbacks;

import java.util.concurrent.ExecutorService;

import storage.SmsStoreRegistry;

public abstract class AppComponent extends AppComponentBase {

    /**
     * The value passed as applicationPlatformId is stored as the base's platform field and is what
     * getPlatform later returns; the other parameters keep their base names.
     */
    public AppComponent(int applicationPlatformId,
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
        // Neither this constructor nor the base checks for null, so a null collaborator is stored
        // unchanged and only shows up when a caller uses what the matching getter returns.
        super(applicationPlatformId,
                logger,
                notificationService,
                textManager,
                executorService,
                servicesMonitor,
                whitelabelManager,
                appStatsHelper,
                overlayManager,
                internetConnectionManager,
                menuHandler,
                storageProvider,
                deviceManager,
                foregroundNotificationHolder,
                whatsNewProvider,
                commandService,
                eventsManager);
    }
}
