package com.jalvivex.mobivement.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.SplashActivity;
import com.jalvivex.mobivement.ui.wizard.WizardEnrollmentActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;

import standin.server.StandInServer;

/**
 * Drives the enrollment wizard the way a user does: from the launcher, by clicking the steps'
 * own buttons.
 */
public final class WizardSteps {

    private WizardSteps() {
    }

    /** The launcher intent through the splash to the wizard, created and resumed, on a device that is online. */
    public static WizardEnrollmentActivity startFromLauncher() {
        goOnline();
        final Intent next = nextScreen(Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get());
        assertEquals(WizardEnrollmentActivity.class.getName(), next.getComponent().getClassName());
        final WizardEnrollmentActivity wizard = Robolectric.buildActivity(WizardEnrollmentActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return wizard;
    }

    /** The active network has a validated internet connection. */
    public static void goOnline() {
        final ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        final NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    public static Intent launcherIntent() {
        final Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The screen the activity started next (after a second of the main looper). */
    public static Intent nextScreen(Activity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        final View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Idles the main looper until the condition holds (server calls answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The device has given every permission that the required-permissions step asks for. */
    public static void grantAllPermissions() throws PackageManager.NameNotFoundException {
        final Application app = RuntimeEnvironment.getApplication();
        final PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, WindowChangeDetectingService.class).flattenToString());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, "app.agent.NotificationListener").flattenToString());
        shadowOf((AppOpsManager) app.getSystemService(Application.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Welcome: log in (false) or create an account (true); then this device is a child's. */
    public static void chooseAccountPath(Activity wizard, boolean createAccount) {
        click(wizard, createAccount ? R.id.fragmentPinCode_primaryButton : R.id.fragmentPinCode_secondaryButton);
        click(wizard, R.id.fragmentChooseAppType_childButton);
    }

    /** Privacy, safe browsing, safe options, schedule, daily limit, PIN (skipped), prevent uninstall. */
    public static void passOptionSteps(Activity wizard) {
        click(wizard, R.id.privacyNextButton);
        click(wizard, R.id.next);
        click(wizard, R.id.fragmentSafeOptions_confirmButton);
        click(wizard, R.id.fragmentScreenTimeSchedule_confirmButton);
        click(wizard, R.id.next);
        click(wizard, R.id.backButton);
        click(wizard, R.id.btnNext);
    }

    /** Required permissions with everything granted, then the encouraged apps closed unchanged. */
    public static void passPermissionsAndApps(Activity wizard) throws Exception {
        grantAllPermissions();
        click(wizard, R.id.permissions_action_button);
        final Intent apps = nextScreen(wizard);
        shadowOf(wizard).receiveResult(apps, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
    }

    /** The login step's form filled in for a device named "Kid tablet", then its next button. */
    public static void logIn(Activity wizard, String user, String password) {
        ((EditText) wizard.findViewById(R.id.usernameField)).setText(user);
        ((EditText) wizard.findViewById(R.id.passwordField)).setText(password);
        ((EditText) wizard.findViewById(R.id.pinField)).setText("Kid tablet");
        click(wizard, R.id.nextButton);
    }

    /** An account made on the stand-in server through its own Account/Register, as another device does. */
    public static void registerAccount(StandInServer server, String email, String password) throws Exception {
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort()
                + "/services/Account/Register").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"UserName\":\"" + email + "\",\"Email\":\"" + email + "\",\"Password\":\"" + password
                    + "\",\"DeviceSerialNumber\":\"parent-phone\",\"Title\":\"Parent\",\"AppType\":2}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Installs an app with a label and a launcher entry, as the app lists find them. */
    public static void installLaunchableApp(String packageName, String label) {
        final PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        final ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".Main";
        resolveInfo.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
    }
}
