package rest;

import app.command.DeviceSink;
import app.command.ResultCallback;
import app.core2.AppLogger;
import app.remote.ServerUrls;

import com.jalvivex.core.model.C2DmRegistrationModel;
import com.jalvivex.core.model.DeleteDeviceModel;
import com.jalvivex.core.model.DeviceApplicationsModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.EventsModel;
import com.jalvivex.core.model.OemLicenseModel;
import com.jalvivex.core.model.PushConfigurationModel;
import com.jalvivex.core.model.RenameDeviceModel;
import com.jalvivex.core.model.StaticInfoModel;
import com.jalvivex.core.model.UpdateSerialModel;
import com.jalvivex.core.model.UpdateStatusModel;

import java.util.concurrent.ExecutorService;

/**
 * DeviceStatus/*: what a device reports about itself, and the parent's device edits. UpdateStatus
 * is the check-in and answers with the device status and its policies; UpdateOemLicense answers
 * with the licence key as content; the others answer with nothing.
 */
public class DeviceStatusService extends RestService implements DeviceSink {

    public DeviceStatusService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, AppLogger logger) {
        super("DeviceStatus", serverUrls, executorService, restClient, logger);
    }

    @Override
    public void deleteDevice(DeleteDeviceModel model, ResultCallback callback) {
        post("DeleteDevice", model, NO_CONTENT, callback);
    }

    @Override
    public void updateStaticInfo(StaticInfoModel model, ResultCallback callback) {
        post("UpdateStaticInfo", model, NO_CONTENT, callback);
    }

    @Override
    public void updateOemLicense(OemLicenseModel model, ResultCallback callback) {
        post("UpdateOemLicense", model, CONTENT_TEXT, callback);
    }

    @Override
    public void sendEvents(EventsModel model, ResultCallback callback) {
        post("SendEvents", model, NO_CONTENT, callback);
    }

    @Override
    public void sendApplications(DeviceApplicationsModel model, ResultCallback callback) {
        post("SendApplications", model, NO_CONTENT, callback);
    }

    @Override
    public void updatePushConfig(PushConfigurationModel model, ResultCallback callback) {
        post("UpdatePushConfig", model, NO_CONTENT, callback);
    }

    @Override
    public void updateStatus(UpdateStatusModel model, ResultCallback callback) {
        post("UpdateStatus", model, DeviceStatusModel::fromJson, callback);
    }

    @Override
    public void updateSerial(UpdateSerialModel model, ResultCallback callback) {
        post("UpdateSerial", model, NO_CONTENT, callback);
    }

    @Override
    public void renameDevice(RenameDeviceModel model, ResultCallback callback) {
        post("RenameDevice", model, NO_CONTENT, callback);
    }

    @Override
    public void registerC2dm(C2DmRegistrationModel model, ResultCallback callback) {
        post("RegisterC2dm", model, NO_CONTENT, callback);
    }
}
