package com.jalvivex.mobivement.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import com.jalvivex.core.model.DeviceStateModel;
import com.jalvivex.core.ui.areablocked.DordeRelView;
import com.jalvivex.mobivement.MobivementApplication;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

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

    /** Waits until the unique work has run, then lets the main thread finish what it posted. */
    public static void awaitWork(String uniqueName) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(uniqueName).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                ShadowLooper.idleMainLooper();
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(uniqueName + " did not run");
    }

    /** The block screen on the window manager, or null. */
    public static DordeRelView blockScreen() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof DordeRelView) {
                return (DordeRelView) view;
            }
        }
        return null;
    }
}
