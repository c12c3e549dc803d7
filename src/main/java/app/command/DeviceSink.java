/*
 * Ten device-level calls, from deleting and renaming a device to sending its events, installed
 * applications, status, serial, OEM license, static info and push settings, and registering for
 * C2dm. Each takes one request model plus a ResultCallback and returns nothing, so callers learn
 * the outcome from that callback or from an exception.
 */
package app.command;

import com.jalvivex.core.model.C2DmRegistrationModel;
import com.jalvivex.core.model.DeleteDeviceModel;
import com.jalvivex.core.model.DeviceApplicationsModel;
import com.jalvivex.core.model.EventsModel;
import com.jalvivex.core.model.OemLicenseModel;
import com.jalvivex.core.model.PushConfigurationModel;
import com.jalvivex.core.model.RenameDeviceModel;
import com.jalvivex.core.model.StaticInfoModel;
import com.jalvivex.core.model.UpdateSerialModel;
import com.jalvivex.core.model.UpdateStatusModel;

public interface DeviceSink {
    void deleteDevice(DeleteDeviceModel model, ResultCallback callback);

    void updateStaticInfo(StaticInfoModel model, ResultCallback callback);

    void updateOemLicense(OemLicenseModel model, ResultCallback callback);

    void sendEvents(EventsModel model, ResultCallback callback);

    void sendApplications(DeviceApplicationsModel model, ResultCallback callback);

    void updatePushConfig(PushConfigurationModel model, ResultCallback callback);

    void updateStatus(UpdateStatusModel model, ResultCallback callback);

    void updateSerial(UpdateSerialModel model, ResultCallback callback);

    void renameDevice(RenameDeviceModel model, ResultCallback callback);

    void registerC2dm(C2DmRegistrationModel model, ResultCallback callback);
}
