package rest;

import app.command.ResultCallback;
import app.command.TokenSink;
import app.core2.AppLogger;
import app.remote.ServerUrls;
import app.util.GsonProvider;

import com.google.gson.reflect.TypeToken;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceTokenModel;
import com.jalvivex.core.model.FamilyProfileModel;

import org.json.JSONArray;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * AllFamilyDevices/*: the family's device lists and profile, looked up by this device's token.
 * GetAllDevices (every device of the family) can take long on big families, so it goes through
 * the client with the longer read timeout.
 */
public class AllFamilyDevicesService extends RestService implements TokenSink {

    private static final Type DEVICE_LIST = new TypeToken<List<DeviceModel>>() {}.getType();

    private static final ReplyParser DEVICES = reply -> {
        JSONArray devices = reply.optJSONArray("Devices");
        if (devices == null) {
            return new ArrayList<DeviceModel>();
        }
        List<DeviceModel> list = GsonProvider.getGson().fromJson(devices.toString(), DEVICE_LIST);
        return list != null ? list : new ArrayList<DeviceModel>();
    };

    private final HttpRestClient allFamilyDevicesClient;

    public AllFamilyDevicesService(ServerUrls serverUrls, ExecutorService executorService, HttpRestClient restClient, HttpRestClient allFamilyDevicesClient, AppLogger logger) {
        super("AllFamilyDevices", serverUrls, executorService, restClient, logger);
        this.allFamilyDevicesClient = allFamilyDevicesClient;
    }

    /**
     * Children only.
     */
    @Override
    public void registerToken(DeviceTokenModel model, ResultCallback callback) {
        post("GetChildDevices", model, DEVICES, callback);
    }

    /**
     * Every device of the family.
     */
    @Override
    public void refreshToken(DeviceTokenModel model, ResultCallback callback) {
        post(allFamilyDevicesClient, "GetAllDevices", model, DEVICES, callback);
    }

    /**
     * The family profile (parent password hash and salt).
     */
    @Override
    public void removeToken(DeviceTokenModel model, ResultCallback callback) {
        post("GetFamilyProfile", model, FamilyProfileModel::fromJson, callback);
    }
}
