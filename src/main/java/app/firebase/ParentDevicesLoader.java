package app.firebase;

import app.core2.AppLogger;
import app.device.policy.FamilyDevicesUpdater;
import app.settings.EditableSettingsStorage;
import storage.DeviceStorage;

import com.jalvivex.core.model.DeviceModel;

import java.util.List;
import java.util.function.Consumer;

/**
 * Gives the family's parent devices, the ones a child's request goes to. The family list is
 * refreshed from the server first; when that fails the stored list is given.
 */
public class ParentDevicesLoader {

    private final FamilyDevicesUpdater updater;
    private final DeviceStorage deviceStorage;
    private final EditableSettingsStorage settings;
    private final AppLogger logger;

    public ParentDevicesLoader(FamilyDevicesUpdater updater, DeviceStorage deviceStorage,
                               EditableSettingsStorage settings, AppLogger logger) {
        this.updater = updater;
        this.deviceStorage = deviceStorage;
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * The callback runs once, on the thread that finishes the refresh.
     */
    public void load(final Consumer<List<DeviceModel>> callback) {
        if (settings.getDeviceState().isUnknown()) {
            logger.logDebug("[ParentDevicesLoader][load] - not enrolled, stored devices only");
            callback.accept(deviceStorage.getPendingDevices());
            return;
        }

        updater.refresh(refreshed -> {
            if (!Boolean.TRUE.equals(refreshed)) {
                logger.logDebug("[ParentDevicesLoader][load] - refresh failed, using stored devices");
            }
            callback.accept(deviceStorage.getPendingDevices());
        });
    }
}
