package com.jalvivex.mobivement.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.ui.areablocked.BlockOverlayView;
import com.jalvivex.mobivement.MobivementApplication;

import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import org.robolectric.shadow.api.Shadow;

/**
 * App blocking on a child's device: an enrolled child with policies, installed apps, window
 * events delivered to the accessibility service and the block screen on the window manager.
 */
public final class AppBlockingHost {

    private AppBlockingHost() {
    }

    /** A policy as the check-in receives it, with its content list. */
    public static JSONObject policy(int type, String... content) throws Exception {
        return new JSONObject().put("Type", type).put("SubType", 0).put("Token", 1)
                .put("Content", new JSONArray(java.util.Arrays.asList(content)));
    }

    /** A policy whose rules travel in its properties. */
    public static JSONObject policy(int type, JSONObject properties) throws Exception {
        return new JSONObject().put("Type", type).put("SubType", 0).put("Token", 1)
                .put("Properties", properties.toString());
    }

    /** Stores an enrolled child device (status 1) with the policies, as the check-in does. */
    public static void enrollChild(JSONObject... policies) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        JSONArray array = new JSONArray();
        for (JSONObject policy : policies) {
            array.put(policy);
        }
        MobivementApplication.getMobivementContext().getApplicationSettings().setDeviceState(DeviceStateModel.fromJson(
                new JSONObject().put("isSuccessful", true).put("DeviceToken", "child-1")
                        .put("ApiToken", "api-1").put("Status", 1).put("Policies", array)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Enrolls a child device at the stand-in server, sets the policies for it there and stores
     * the status that the server then reports for the device, as the check-in does.
     */
    public static String enrollChildAtServer(JSONObject... policies) throws Exception {
        JSONObject child = PolicyServerHelper.post("Account/Register", new JSONObject().put("Email", "family@example.com")
                .put("Password", "secret").put("UserName", "family").put("AppType", 1)
                .put("DeviceSerialNumber", "child-serial").put("Title", "Child"));
        String token = child.getString("DeviceToken");
        for (JSONObject policy : policies) {
            PolicyServerHelper.post("DeviceSettings/ApplyPolicy", new JSONObject().put("DeviceToken", token)
                    .put("TargetDeviceToken", token).put("Policy", policy));
        }
        JSONObject status = PolicyServerHelper.post("DeviceStatus/UpdateStatus", new JSONObject().put("DeviceToken", token));
        ShadowSettings.setCanDrawOverlays(true);
        MobivementApplication.getMobivementContext().getApplicationSettings()
                .setDeviceState(DeviceStateModel.fromJson(status.put("DeviceToken", token)));
        ShadowLooper.idleMainLooper();
        return token;
    }

    /**
     * Enrolls a parent's device in the child's family at the stand-in server and keeps it in the
     * child's device list, as the family update does.
     */
    public static String enrollParentAtServer() throws Exception {
        String token = PolicyServerHelper.post("Account/Login", new JSONObject().put("UserName", "family").put("Password", "secret")
                .put("AppType", 2).put("DeviceSerialNumber", "parent-serial").put("Title", "Parent"))
                .getString("DeviceToken");
        MobivementApplication.getMobivementContext().getStorageProvider().getQuarantineStorage().saveDevice(
                new DeviceModel(token, "Parent", 0, 2, null, 0, true, 0, 0, 0, 0, "", 0, 0));
        return token;
    }

    /** Lets the main thread and the app's background work run until the condition holds. */
    public static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }


    /** Installs a launchable app with one activity. */
    public static ComponentName installApp(String packageName) {
        ComponentName activity = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
        return activity;
    }

    /** The accessibility service as the system binds it. */
    public static WindowChangeDetectingService accessibilityService() {
        return Robolectric.buildService(WindowChangeDetectingService.class).create().get();
    }

    /** A window of the activity comes to the front. */
    public static void windowEvent(WindowChangeDetectingService service, ComponentName activity) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(activity.getPackageName());
        event.setClassName(activity.getClassName());
        service.onAccessibilityEvent(event);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the worker as WorkManager does once its delay is over. */
    public static ListenableWorker.Result runWorker(Class<? extends Worker> workerClass) throws Exception {
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        ListenableWorker.Result result = workerClass.getConstructor(Context.class, WorkerParameters.class)
                .newInstance(RuntimeEnvironment.getApplication(), parameters).doWork();
        ShadowLooper.idleMainLooper();
        return result;
    }

    /** The tags of the unique work, which name its worker class. */
    public static Set<String> enqueuedWork(String uniqueName) throws Exception {
        Set<String> tags = new HashSet<>();
        for (WorkInfo info : WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(uniqueName).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                tags.addAll(info.getTags());
            }
        }
        return tags;
    }

    /**
     * Starts the process lifecycle, as the manifest's startup provider does on a device (the host
     * creates no providers).
     */
    public static void startProcessLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.jalvivex.mobivement.androidx-startup");
    }

    /** Clicks the block screen's action with the text, if it shows one. */
    public static boolean clickAction(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString().trim())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickAction(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The block screen on the window manager, or null. */
    public static BlockOverlayView blockScreen() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof BlockOverlayView) {
                return (BlockOverlayView) view;
            }
        }
        return null;
    }
}
