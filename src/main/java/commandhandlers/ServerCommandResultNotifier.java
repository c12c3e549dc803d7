package commandhandlers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.core.BroadcastActions;
import app.core2.AppLogger;
import app.server.ServerCommandResultListener;
import notifications.NotificationService;
import storage.SmsStoreRegistry;

/**
 * Tells the screens that a command sent to another device has its result: the outcome is posted on
 * the main thread as serverCommandResponseArrivedUpdateMenu, and a protection switch (command 50)
 * that succeeded also as commandProtectionSwitchConfirmed.
 */
public class ServerCommandResultNotifier implements ServerCommandResultListener {

    public static final String EXTRA_DEVICE_TOKEN = "DeviceToken";
    public static final String EXTRA_COMMAND_TYPE = "CommandType";
    public static final String EXTRA_SUCCEEDED = "Succeeded";
    public static final String EXTRA_RESULT = "Result";

    private final Context context;
    private final Handler handler;
    private final AppLogger logger;
    private final SmsStoreRegistry storeRegistry;
    private final NotificationService notificationService;

    public ServerCommandResultNotifier(Context context, Handler handler, AppLogger logger,
                                       SmsStoreRegistry storeRegistry, NotificationService notificationService) {
        this.context = context;
        this.handler = handler;
        this.logger = logger;
        this.storeRegistry = storeRegistry;
        this.notificationService = notificationService;
    }

    @Override
    public void onCommandResult(String deviceToken, int commandType, boolean succeeded, String result) {
        logger.logInfo("[ServerCommandResultNotifier][onCommandResult] - command %d for %s succeeded: %s",
                commandType, deviceToken, succeeded);

        final Bundle extras = new Bundle();
        extras.putString(EXTRA_DEVICE_TOKEN, deviceToken);
        extras.putInt(EXTRA_COMMAND_TYPE, commandType);
        extras.putBoolean(EXTRA_SUCCEEDED, succeeded);
        extras.putString(EXTRA_RESULT, result);

        handler.post(new Runnable() {
            @Override
            public void run() {
                notificationService.sendNotification(BroadcastActions.serverCommandResponseArrivedUpdateMenu, extras);
                if (succeeded && commandType == 50) {
                    notificationService.sendNotification(BroadcastActions.commandProtectionSwitchConfirmed, extras);
                }
            }
        });
    }
}
