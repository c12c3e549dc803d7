package com.jalvivex.mobivement.ui.childhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import androidx.work.ListenableWorker;

import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import com.jalvivex.core.ui.AccessibilityPermissionMissingActivity;
import com.jalvivex.mobivement.host.ChildHomeFamily;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.ui.UsageAccessOrOverlayPermissionMissingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The child's home has the vital permissions checked; one taken back brings the screen that asks
 * for it again.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRestoreTest {

    private static final String CHECK = "VITAL_PERMISSIONS_CHECK";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aRevokedUsageAccessBringsItsRestoreScreen() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        new ChildHomeFamily();
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, WindowChangeDetectingService.class).flattenToString());
        ShadowSettings.setCanDrawOverlays(true);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Robolectric.buildActivity(ChildHomeActivity.class).setup();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the home's own permission requests
        }

        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runQueuedWork(CHECK));

        usageAccess(AppOpsManager.MODE_IGNORED);
        assertEquals(ListenableWorker.Result.failure(), CommandsFamily.runQueuedWork(CHECK));
        final Intent restore = shadowOf(app).getNextStartedActivity();
        assertEquals(UsageAccessOrOverlayPermissionMissingActivity.class.getName(), restore.getComponent().getClassName());
    }

    @Test
    public void notificationAccessGrantedToTheAppsListenerIsNotAskedForAgain() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        new ChildHomeFamily();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        final ActivityController<ChildHomeActivity> home = Robolectric.buildActivity(ChildHomeActivity.class).setup();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // the settings screen lists the app's listener service; the user turns it on there
        final ServiceInfo listener = app.getPackageManager().queryIntentServices(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).get(0).serviceInfo;
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, listener.permission);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(listener.packageName, listener.name).flattenToString());
        home.pause().resume();
        assertEquals(AccessibilityPermissionMissingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPermissionDeniedOnceIsAskedForAgainNotSentToTheAppsSettings() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        new ChildHomeFamily();
        final ResolveInfo appInfoScreen = new ResolveInfo();
        appInfoScreen.activityInfo = new ActivityInfo();
        appInfoScreen.activityInfo.packageName = "com.android.settings";
        appInfoScreen.activityInfo.name = "com.android.settings.AppInfo";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", app.getPackageName(), null)), appInfoScreen);
        final ActivityController<ChildHomeActivity> home = Robolectric.buildActivity(ChildHomeActivity.class).setup();
        final ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // the user denies once; the system would show a rationale on the next ask
        for (String permission : asked.requestedPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        final int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing but what the first pass opened
        }

        home.pause().resume();
        final Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue("sent to the app's settings", started == null || !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction()));
        final ShadowActivity.PermissionsRequest again = shadowOf(home.get()).getLastRequestedPermission();
        assertNotSame("no new permission request", asked, again);
        assertEquals(Arrays.asList(asked.requestedPermissions), Arrays.asList(again.requestedPermissions));
    }

    @Test
    public void theNotificationPermissionIsAskedForOnResumeUntilItIsDenied() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        new ChildHomeFamily();
        final List<String> others = new ArrayList<>(Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions));
        others.remove(Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).grantPermissions(others.toArray(new String[0]));
        final ActivityController<ChildHomeActivity> home = Robolectric.buildActivity(ChildHomeActivity.class).setup();
        final ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(asked.requestedPermissions));

        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        home.pause().resume();
        assertSame("asked again after a denial", asked, shadowOf(home.get()).getLastRequestedPermission());
    }

    private static void usageAccess(int mode) {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }
}
