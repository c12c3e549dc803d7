package com.jalvivex.mobivement.host;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.mobivement.MobivementApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * A family kept by the stand-in server, made through its own calls: a parent account registered
 * from a parent device, two child devices logged into it (AppType 1), and positions posted for the
 * children. enrollParent() stores the parent's device state on this device, as enrollment does.
 */
public class ParentHomeFamily {

    public final JSONObject parent;
    public final JSONObject firstChild;
    public final JSONObject secondChild;

    public ParentHomeFamily() throws Exception {
        parent = PolicyServerHelper.post("Account/Register", new JSONObject().put("Email", "parent@example.com").put("UserName", "parent")
                .put("Password", "secret").put("Name", "Parent").put("Title", "Parent phone").put("AppType", 2)
                .put("DeviceSerialNumber", "serial-parent"));
        firstChild = login("Anna's phone", "serial-anna");
        secondChild = login("Ben's tablet", "serial-ben");
    }

    private static JSONObject login(String title, String serial) throws Exception {
        return PolicyServerHelper.post("Account/Login", new JSONObject().put("UserName", "parent@example.com").put("Password", "secret")
                .put("Title", title).put("AppType", 1).put("DeviceSerialNumber", serial));
    }

    public static String token(JSONObject device) throws Exception {
        return device.getString("DeviceToken");
    }

    /** Posts a fix for the child as its location reporting does. */
    public void reportPosition(JSONObject child, double latitude, double longitude) throws Exception {
        PolicyServerHelper.post("LocationReport/SendGeofenceStatus", new JSONObject().put("DeviceToken", token(child))
                .put("Positions", new JSONArray().put(new JSONObject().put("Latitude", latitude).put("Longitude", longitude)
                        .put("Accuracy", 10).put("TimeStamp", System.currentTimeMillis()))));
    }

    /** Stores the parent's device state on this device, which is online. */
    public void enrollParent() throws Exception {
        online();
        MobivementApplication.getMobivementContext().getApplicationSettings().setDeviceState(DeviceStateModel.fromJson(parent));
    }

    /** The device's active network has internet. */
    public static void online() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The family's devices as the server now holds them (GetAllDevices). */
    public List<JSONObject> serverDevices() throws Exception {
        JSONArray devices = PolicyServerHelper.post("AllFamilyDevices/GetAllDevices", new JSONObject().put("DeviceToken", token(parent)))
                .getJSONArray("Devices");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < devices.length(); i++) {
            list.add(devices.getJSONObject(i));
        }
        return list;
    }
}
