package app.accessibility;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;

import app.core2.AppLogger;
import app.schedule.IntervalSchedule;
import app.schedule.ScheduleListener;
import app.schedule.ScheduleManager;
import app.settings.SettingsStorage;
import com.jalvivex.core.appmgmt.AccessibilityServiceHolder;
import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import device.DeviceInfo;
import storage.SettingsStore;

/**
 * Knows whether the app's accessibility service is granted and running, opens the system screen
 * that enables it, and keeps a trail of evidence about its state (logged, and the last entry
 * stored) for the recovery flow.
 */
public class AccessibilityMonitor {

    private static final String CHECK_SCHEDULE_ID = "accessibility_state_check";
    private static final long CHECK_DELAY_MILLIS = 15_000L;
    private static final String KEY_LAST_EVIDENCE = "accessibility_last_evidence";
    private static final String KEY_LAST_STATE = "accessibility_last_state";

    private final Context context;
    private final AppLogger logger;
    private final DeviceInfo deviceInfo;
    private final SettingsStore settingsStore;
    private final SettingsStorage settings;
    private final ScheduleManager scheduleManager;
    private final ExecutorService executor;

    public AccessibilityMonitor(Context context,
                                AppLogger logger,
                                DeviceInfo deviceInfo,
                                SettingsStore settingsStore,
                                SettingsStorage settings,
                                ScheduleManager scheduleManager,
                                ExecutorService executor) {
        this.context = context;
        this.logger = logger;
        this.deviceInfo = deviceInfo;
        this.settingsStore = settingsStore;
        this.settings = settings;
        this.scheduleManager = scheduleManager;
        this.executor = executor;
    }

    /**
     * True when accessibility is on and the app's service is among the enabled services.
     */
    public boolean isGranted() {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
                return false;
            }
        } catch (RuntimeException e) {
            logger.logWarning("[AccessibilityMonitor][isGranted] - cannot read setting: %s", e.getMessage());
            return false;
        }
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServices)) {
            return false;
        }
        ComponentName own = new ComponentName(context, WindowChangeDetectingService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        for (String service : splitter) {
            ComponentName enabled = ComponentName.unflattenFromString(service);
            if (own.equals(enabled)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same answer as isGranted: the permission screens ask it under this name.
     */
    public boolean isEnabled() {
        return isGranted();
    }

    /**
     * True when the service is bound to the system right now.
     */
    public boolean isRunning() {
        return AccessibilityServiceHolder.getInstance().getService() != null;
    }

    /**
     * Opens the system accessibility settings and shows the message telling the child what to
     * switch on.
     */
    public void promptEnable(Context from, String message) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            if (!TextUtils.isEmpty(message)) {
                Toast.makeText(from, message, Toast.LENGTH_LONG).show();
            }
            logEvidence("prompt=accessibility_settings_opened", false);
        } catch (RuntimeException e) {
            logger.logError("[AccessibilityMonitor][promptEnable] - cannot open accessibility settings", e);
        }
    }

    /**
     * Logs one piece of evidence; persisted entries also replace the stored last entry.
     */
    public void logEvidence(String evidence, boolean persist) {
        final String entry = System.currentTimeMillis() + " " + evidence;
        logger.logInfo("[AccessibilityMonitor][evidence] - %s", evidence);
        if (persist) {
            executor.execute(() -> {
                try {
                    settingsStore.putString(KEY_LAST_EVIDENCE, entry);
                } catch (RuntimeException e) {
                    logger.logWarning("[AccessibilityMonitor][logEvidence] - cannot store evidence: %s", e.getMessage());
                }
            });
        }
    }

    /**
     * Reads the granted and running state, logs it with the caller's tag and stores it.
     */
    public boolean readState(String tag) {
        final boolean granted = isGranted();
        final boolean running = isRunning();
        logEvidence("state=read, tag=" + tag + ", granted=" + granted + ", running=" + running
                + ", childDevice=" + settings.isStatusActive(), false);
        executor.execute(() -> {
            try {
                settingsStore.putInt(KEY_LAST_STATE, granted ? 1 : 0);
            } catch (RuntimeException e) {
                logger.logWarning("[AccessibilityMonitor][readState] - cannot store state: %s", e.getMessage());
            }
        });
        return granted;
    }

    /**
     * Checks again a little later whether the granted service has really bound, which it may fail
     * to do after an update or a crash of the app.
     */
    public void scheduleCheck() {
        scheduleManager.schedule(new IntervalSchedule(CHECK_SCHEDULE_ID, CHECK_DELAY_MILLIS, false), new ScheduleListener() {
            @Override
            public void onSchedule() {
                boolean granted = readState("scheduledCheck");
                if (granted && !isRunning()) {
                    logEvidence("recovery=granted_but_not_running", true);
                }
            }

            @Override
            public void onRemove() {
            }
        });
    }
}
