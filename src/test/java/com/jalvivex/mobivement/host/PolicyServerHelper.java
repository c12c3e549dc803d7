package com.jalvivex.mobivement.host;

import static org.junit.Assert.assertTrue;


import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.model.LoginWizardModel;
import com.jalvivex.mobivement.MobivementApplication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import app.agent.NotificationActions;
import command.ServiceCallback;
import standin.server.StandInServer;

/**
 * A family on the stand-in server: the parent's device registers the account and sets policies
 * for the child's device, which enrolls through the app's own account service and keeps the
 * answered state as the app's login does.
 */
public class PolicyServerHelper {

    private static final String CHECK_IN = "SCHEDULE_ID_CHECK_IN";
    private static final String ACCOUNT = "parent@example.com";
    private static final String PASSWORD = "secret-1";

    private String parentToken;
    private String childToken;

    /** Registers the account from the parent's device, then enrolls this device as its child. */
    public DeviceStateModel enrollChild() throws Exception {
        parentToken = post("Account/Register", new JSONObject().put("Email", ACCOUNT).put("UserName", ACCOUNT)
                .put("Password", PASSWORD).put("Title", "Parent phone").put("AppType", 2)
                .put("DeviceSerialNumber", "parent-serial")).getString("DeviceToken");
        final AtomicReference<Object> answer = new AtomicReference<>();
        MobivementApplication.getMobivementContext().getRemoteServiceProvider().getTransport().login(
                new LoginWizardModel(ACCOUNT, PASSWORD, "child-serial", "Child phone", null, 1, 10, 0, 0),
                new ServiceCallback<DeviceStateModel, String>() {
                    @Override
                    public void onSuccess(DeviceStateModel result) {
                        answer.set(result);
                    }

                    @Override
                    public void onFailure(String error) {
                        answer.set(error);
                    }

                    @Override
                    public void onFatal(Throwable throwable) {
                        answer.set(throwable);
                    }
                });
        waitFor(() -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof DeviceStateModel);
        final DeviceStateModel state = (DeviceStateModel) answer.get();
        MobivementApplication.getMobivementContext().getApplicationSettings().setDeviceState(state);
        childToken = state.getDeviceToken();
        return state;
    }

    /** The parent sets a policy on the child's device; it replaces the one of its type and subtype. */
    public void applyPolicy(int type, int subType, long token, JSONObject properties, JSONArray content) throws Exception {
        final JSONObject policy = new JSONObject().put("Type", type).put("SubType", subType).put("Token", token)
                .put("Properties", properties == null ? JSONObject.NULL : properties.toString())
                .put("Content", content == null ? new JSONArray() : content);
        post("DeviceSettings/ApplyPolicy", new JSONObject().put("DeviceToken", parentToken)
                .put("TargetDeviceToken", childToken).put("Policy", policy));
    }

    public void applyPolicy(int type, long token, JSONObject properties) throws Exception {
        applyPolicy(type, 0, token, properties, null);
    }

    public void deletePolicy(int type) throws Exception {
        post("DeviceSettings/DeletePolicy", new JSONObject().put("DeviceToken", parentToken)
                .put("TargetDeviceToken", childToken).put("PolicyType", type));
    }

    /** The parent queues a command for the child, as the parent's app sends it. */
    public void sendCommand(long token, int type, String payload) throws Exception {
        post("Command/SendCommand", new JSONObject().put("DeviceToken", parentToken).put("TargetDeviceToken", childToken)
                .put("Token", token).put("Type", type).put("Payload", payload));
    }

    /** The parent removes the child's device from the family. */
    public void deleteChild() throws Exception {
        post("DeviceStatus/DeleteDevice", new JSONObject().put("DeviceToken", parentToken).put("TargetDeviceToken", childToken));
    }

    public static JSONObject post(String method, JSONObject body) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:"
                + StandInServer.DEFAULT_PORT + "/services/" + method).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            final JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(reply.toString(), reply.getBoolean("isSuccessful"));
            return reply;
        }
    }

    /**
     * Has the app check in now, as its settings screens do. Its queued check-in is dropped first:
     * WorkManager outlives a test under Robolectric, so what a test sees queued is its own.
     */
    public static void checkIn() throws Exception {
        WorkManager.getInstance(MobivementApplication.getInstance()).cancelUniqueWork(CHECK_IN).getResult().get();
        MobivementApplication.getMobivementContext().getNotificationService()
                .sendNotification(NotificationActions.ACTION_SCHEDULE_UPDATE);
    }

    /** Waits until the app has queued its next check-in, the last step of a check-in. */
    public static void waitForNextCheckIn() throws InterruptedException {
        waitFor(() -> isQueued(CHECK_IN));
    }

    public static boolean isQueued(String uniqueWork) {
        try {
            return WorkManager.getInstance(MobivementApplication.getInstance()).getWorkInfosForUniqueWork(uniqueWork)
                    .get().stream().anyMatch(info -> info.getState() == WorkInfo.State.ENQUEUED);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of a chat's messages, kept up to date as the database tells them. */
    public static List<Object> chatTexts(DatabaseReference chat) {
        final List<Object> texts = new ArrayList<>();
        chat.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                texts.clear();
                for (DataSnapshot message : snapshot.getChildren()) {
                    texts.add(((Map<?, ?>) message.getValue()).get("text"));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return texts;
    }

    /**
     * Idles the main looper until the condition holds, moving its clock along with the wall clock:
     * the app's calls run on its own threads and WorkManager times its work by the wall clock.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
