package com.jalvivex.mobivement.host;

import static com.jalvivex.mobivement.host.CommandsFamily.body;
import static com.jalvivex.mobivement.host.CommandsFamily.post;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivex.core.model.DeviceModel;

import org.robolectric.Robolectric;

/**
 * A child's device of the family on the stand-in server, managed from the parent's app: the app
 * plays the parent; the child's policies are set and read on the server as the parent's account.
 * As a test's rule it runs the stand-in server and makes the family before each test.
 */
public class ManagedChild extends StandInServerRule {

    public CommandsFamily family;

    @Override
    protected void before() throws Throwable {
        super.before();
        family = new CommandsFamily();
        CommandsFamily.playDevice(family.parent);
    }

    /** The child's device as the parent's device list holds it: an Android phone. */
    public DeviceModel device() {
        return new DeviceModel(family.childToken(), "Kid phone", 0, 1, null, 0, true, 2, 0, 0, 1, "1", 0, 0);
    }

    /** Sets a policy on the child's device as the parent's account does. */
    public void apply(int type, int subType, String properties, String... content) throws Exception {
        JsonObject policy = body("Type", type, "SubType", subType);
        if (properties != null) {
            policy.addProperty("Properties", properties);
        }
        JsonArray list = new JsonArray();
        for (String item : content) {
            list.add(item);
        }
        policy.add("Content", list);
        JsonObject request = body("DeviceToken", family.parentToken(), "TargetDeviceToken", family.childToken());
        request.add("Policy", policy);
        post("DeviceSettings/ApplyPolicy", request);
    }

    /** The child's policy of this type and sub type that the server holds; null without one. */
    public JsonObject policy(int type, int subType) throws Exception {
        JsonArray policies = post("DeviceSettings/GetPolicies", body("DeviceToken", family.parentToken(),
                "TargetDeviceToken", family.childToken())).getAsJsonArray("Policies");
        for (int i = 0; i < policies.size(); i++) {
            JsonObject policy = policies.get(i).getAsJsonObject();
            int sub = policy.has("SubType") ? policy.get("SubType").getAsInt() : 0;
            if (policy.get("Type").getAsInt() == type && sub == subType) {
                return policy;
            }
        }
        return null;
    }

    public JsonObject policy(int type) throws Exception {
        return policy(type, 0);
    }

    /** The properties of the child's policy of this type that the server holds. */
    public JsonObject properties(int type) throws Exception {
        return JsonParser.parseString(policy(type).get("Properties").getAsString()).getAsJsonObject();
    }

    /** Opens the screen and waits until it shows what it loaded from the server. */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) throws Exception {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        View content = activity.findViewById(android.R.id.content);
        // the content shows shortly after the loading dialog goes
        PolicyServerHelper.waitFor(() -> content.getVisibility() == View.VISIBLE);
        return activity;
    }
}
