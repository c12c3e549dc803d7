package commandhandlers;

import android.content.Context;

import app.core2.AppLogger;
import app.firebase.FirebaseService;
import app.firebase.ParentDevicesLoader;
import app.server.ServerCommandResultListener;
import storage.SmsStoreRegistry;

import com.jalvivex.core.model.DeviceModel;

import java.util.List;
import java.util.function.Consumer;

/**
 * Logs each command result against the family device it was sent to, looked up among the devices
 * ParentDevicesLoader loads.
 */
public class ServerCommandResponseNotifier implements ServerCommandResultListener {

    private final Context context;
    private final SmsStoreRegistry storeRegistry;
    private final FirebaseService firebaseService;
    private final AppLogger logger;
    private final ParentDevicesLoader parentDevicesLoader;

    public ServerCommandResponseNotifier(Context context, SmsStoreRegistry storeRegistry, FirebaseService firebaseService,
                                         AppLogger logger, ParentDevicesLoader parentDevicesLoader) {
        this.context = context;
        this.storeRegistry = storeRegistry;
        this.firebaseService = firebaseService;
        this.logger = logger;
        this.parentDevicesLoader = parentDevicesLoader;
    }

    @Override
    public void onCommandResult(final String deviceToken, final int commandType, final boolean succeeded, final String result) {
        parentDevicesLoader.load(new Consumer<List<DeviceModel>>() {
            @Override
            public void accept(List<DeviceModel> devices) {
                if (devices != null) {
                    for (DeviceModel device : devices) {
                        if (deviceToken != null && deviceToken.equals(device.getDeviceToken())) {
                            logger.logInfo("[ServerCommandResponseNotifier][onCommandResult] - command %d on %s: %s (%s)",
                                    commandType, deviceToken, succeeded ? "done" : "failed", result);
                            return;
                        }
                    }
                }
                logger.logInfo("[ServerCommandResponseNotifier][onCommandResult] - no family device %s for command %d",
                        deviceToken, commandType);
            }
        });
    }
}
