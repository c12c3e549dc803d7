package com.jalvivex.mobivement.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.mobivement.MobivementApplication;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.server.StandInServer;

/**
 * A family on the stand-in server: a parent's and a child's device of one account. The app plays
 * one of them (its settings get that device's state); the test posts the other device's calls to
 * the server itself.
 */
public class CommandsFamily {

    public final JsonObject parent;
    public final JsonObject child;

    public CommandsFamily() throws Exception {
        parent = post("Account/Register", body("Email", "family@mail.example", "UserName", "family",
                "Password", "secret", "Name", "Family", "AppType", 2, "Title", "Parent phone", "DeviceSerialNumber", "p-1"));
        child = post("Account/Login", body("UserName", "family", "Password", "secret",
                "AppType", 1, "Title", "Kid phone", "DeviceSerialNumber", "c-1"));
    }

    public String parentToken() {
        return parent.get("DeviceToken").getAsString();
    }

    public String childToken() {
        return child.get("DeviceToken").getAsString();
    }

    /**
     * The app becomes this device, online: its settings hold the device's state as enrollment
     * stores it.
     */
    public static void playDevice(JsonObject deviceState) throws Exception {
        setNetwork(true);
        MobivementApplication.getMobivementContext().getApplicationSettings()
                .setDeviceState(DeviceStateModel.fromJson(new JSONObject(deviceState.toString())));
    }

    /**
     * The device's network loses its internet.
     */
    public static void offline() {
        setNetwork(false);
    }

    private static void setNetwork(boolean internet) {
        ConnectivityManager connectivity = MobivementApplication.getInstance().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * A push from the server arrives, as Google's push service hands it to the app.
     */
    public static void push(String command, String... extras) {
        Context app = MobivementApplication.getInstance();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("command", command);
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The parent queues a command for the child as the parent's app sends it.
     */
    public void parentSends(long token, int type, String payload) throws Exception {
        post("Command/SendCommand", body("DeviceToken", parentToken(), "TargetDeviceToken", childToken(),
                "Token", token, "Type", type, "Payload", payload));
    }

    /**
     * The commands queued for the child, as the child's poll reads them.
     */
    public JsonArray childsQueue() throws Exception {
        return post("Command/GetCommands", body("DeviceToken", childToken())).getAsJsonArray("Commands");
    }

    /**
     * The child reports a command's result, and the server's push tells the parent's app.
     */
    public void childReports(long token, boolean succeeded) throws Exception {
        JsonObject report = body("DeviceToken", childToken());
        JsonArray results = new JsonArray();
        results.add(body("Token", token, "Succeeded", succeeded));
        report.add("Results", results);
        post("Command/ReportStatus", report);
        push("ServerCommandFeedback", "DeviceToken", childToken());
    }

    /**
     * The results the child reported, as the parent's poll reads them.
     */
    public JsonArray results() throws Exception {
        return post("Command/GetCommandsResponses", body("DeviceToken", parentToken(), "TargetDeviceToken", childToken()))
                .getAsJsonArray("Results");
    }

    public JsonObject result(long token) throws Exception {
        for (int i = 0; i < results().size(); i++) {
            JsonObject result = results().get(i).getAsJsonObject();
            if (result.get("Token").getAsLong() == token) {
                return result;
            }
        }
        return null;
    }

    public static JsonObject post(String method, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT
                + "/services/" + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject reply = JsonParser.parseString(new String(connection.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (!reply.get("isSuccessful").getAsBoolean()) {
            throw new IllegalStateException(method + ": " + reply.get("content").getAsString());
        }
        return reply;
    }

    public static JsonObject body(Object... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Number) {
                body.addProperty((String) pairs[i], (Number) value);
            } else if (value instanceof Boolean) {
                body.addProperty((String) pairs[i], (Boolean) value);
            } else {
                body.addProperty((String) pairs[i], (String) value);
            }
        }
        return body;
    }

    /**
     * Runs one worker as WorkManager does: built by the app's WorkerFactory from its class name.
     */
    public static ListenableWorker.Result runWorker(Class<? extends Worker> workerClass, Data input) {
        Context app = MobivementApplication.getInstance();
        Configuration configuration = MobivementApplication.getInstance().getWorkManagerConfiguration();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), null,
                configuration.getWorkerFactory(), null, null);
        Worker worker = (Worker) configuration.getWorkerFactory().createWorkerWithDefaultFallback(app, workerClass.getName(), parameters);
        return worker.doWork();
    }

    /**
     * Runs the job that the app queued on WorkManager under this unique name, as WorkManager runs
     * it once its time comes (the host runs no jobs itself).
     */
    @SuppressWarnings("unchecked")
    public static ListenableWorker.Result runQueuedWork(String uniqueName) throws Exception {
        final WorkSpecDao specs = WorkManagerImpl.getInstance(MobivementApplication.getInstance()).getWorkDatabase().workSpecDao();
        final WorkSpec[] spec = new WorkSpec[1];
        // WorkManager stores its jobs off the main thread, as it reads them
        await(that(() -> Executors.newSingleThreadExecutor().submit(() -> {
            List<String> queued = specs.getUnfinishedWorkWithName(uniqueName);
            spec[0] = queued.isEmpty() ? null : specs.getWorkSpec(queued.get(queued.size() - 1));
            return spec[0] != null;
        }).get()));
        return runWorker((Class<? extends Worker>) Class.forName(spec[0].workerClassName), spec[0].input);
    }

    /**
     * Waits for the app's background calls, running the main thread's due tasks meanwhile.
     */
    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public interface Check {
        boolean test() throws Exception;
    }

    public static BooleanSupplier that(Check check) {
        return () -> {
            try {
                return check.test();
            } catch (Exception e) {
                return false;
            }
        };
    }
}
