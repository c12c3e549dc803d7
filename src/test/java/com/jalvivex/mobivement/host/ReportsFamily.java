package com.jalvivex.mobivement.host;

import static com.jalvivex.mobivement.host.CommandsFamily.body;
import static com.jalvivex.mobivement.host.CommandsFamily.post;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.GsonProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvivex.core.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A family whose parent's app is played by the test and whose child's device has reported to the
 * server: its check-in and its events, posted as the child's app posts them.
 */
public class ReportsFamily {

    public final CommandsFamily family;

    public ReportsFamily() throws Exception {
        family = new CommandsFamily();
        CommandsFamily.playDevice(family.parent);
    }

    public void childChecksIn() throws Exception {
        post("DeviceStatus/UpdateStatus", body("DeviceToken", family.childToken()));
    }

    /**
     * The parent's app sets a policy of this type, with these properties, on the child's device.
     */
    public void parentSets(int type, String properties) throws Exception {
        JsonObject policy = body("DeviceToken", family.parentToken(), "TargetDeviceToken", family.childToken());
        policy.add("Policy", body("Type", type, "Properties", properties));
        post("DeviceSettings/ApplyPolicy", policy);
    }

    public void parentDeletesChild() throws Exception {
        post("DeviceStatus/DeleteDevice", body("DeviceToken", family.parentToken(), "TargetDeviceToken", family.childToken()));
    }

    /**
     * The child's app reports one event of this type, with its message, that happened at this time.
     */
    public void childReports(int type, String message, long time) throws Exception {
        JsonObject report = body("DeviceToken", family.childToken());
        JsonArray events = new JsonArray();
        events.add(body("Type", type, "TimeStamp", time, "Message", message));
        report.add("Events", events);
        post("DeviceStatus/SendEvents", report);
    }

    /**
     * The child's device as the parent's device list reads it from the server.
     */
    public DeviceModel child() throws Exception {
        JsonArray devices = post("AllFamilyDevices/GetChildDevices", body("DeviceToken", family.parentToken()))
                .getAsJsonArray("Devices");
        return GsonProvider.getGson().fromJson(devices.get(0).toString(), DeviceModel.class);
    }

    /**
     * The texts shown in a list's rows, one string per row (its visible text views joined by "|").
     */
    public static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            row.append(row.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
