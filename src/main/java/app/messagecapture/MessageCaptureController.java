package app.messagecapture;

import android.content.Context;

import app.core2.AppLogger;
import app.settings.SettingsStorage;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import notifications.NotificationService;
import storage.SmsStoreRegistry;

/**
 * Runs message capture on its own executor whenever the message store changes, and never more
 * than one capture at a time: changes that arrive while a capture is queued are taken by it.
 */
public class MessageCaptureController {
    private final Context context;
    private final SettingsStorage settings;
    private final SmsStoreRegistry storageProvider;
    private final Executor executor;
    private final AppLogger logger;
    private final NotificationService notificationService;
    private final AtomicBoolean capturePending = new AtomicBoolean(false);
    private MessageObservationPipeline observer;
    private volatile Runnable captureTask;

    public MessageCaptureController(Context context, SettingsStorage settings, SmsStoreRegistry storageProvider, Executor executor, AppLogger logger, NotificationService notificationService) {
        this.context = context;
        this.settings = settings;
        this.storageProvider = storageProvider;
        this.executor = executor;
        this.logger = logger;
        this.notificationService = notificationService;
    }

    public MessageCaptureController setObserver(MessageObservationPipeline observer) {
        this.observer = observer;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public void setCaptureTask(Runnable captureTask) {
        this.captureTask = captureTask;
    }

    /**
     * Capture runs only on an enrolled, active child device.
     */
    public boolean isCaptureEnabled() {
        return settings.isStatusActive() && settings.isChildMode();
    }

    /**
     * Starts watching the message store and takes what is already there.
     */
    public void start() {
        if (observer != null && !observer.start(this::requestCapture)) {
            logger.logDebug("[MessageCaptureController][start] - the message store is not watched");
        }
        requestCapture();
    }

    public void stop() {
        if (observer != null) {
            observer.stop();
        }
    }

    public void requestCapture() {
        final Runnable task = captureTask;
        if (task == null || !isCaptureEnabled()) {
            return;
        }
        if (!capturePending.compareAndSet(false, true)) {
            return;
        }
        executor.execute(() -> {
            capturePending.set(false);
            try {
                task.run();
            } catch (RuntimeException e) {
                logger.logError("[MessageCaptureController][requestCapture] - capture failed", e);
            }
        });
    }
}
