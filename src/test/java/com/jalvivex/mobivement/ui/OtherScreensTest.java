package com.jalvivex.mobivement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.features.CustomSettingsActivity;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.ParentHomeScreens;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.lang.reflect.Method;
import com.jalvivex.mobivement.navigation.tracking.LocationReportingService;
import com.jalvivex.mobivement.ui.childhome.ChildHomeActivity;
import com.jalvivex.mobivement.ui.invitation.InvitationActivity;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.core.ServiceActions;
import app.emergency.EmergencyActivity;
import app.settings.EditableSettingsStorage;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static Intent resolved(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Intent explicit = new Intent(intent);
        explicit.setComponent(intent.resolveActivity(app.getPackageManager()));
        return explicit;
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() throws Exception {
        new ParentHomeFamily().enrollParent();
        Intent about = resolved(ServiceActions.startAboutIntent);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        String version = MobivementApplication.getMobivementContext().getAppVersionName();
        assertTrue(((TextView) screen.findViewById(R.id.text_app_version)).getText().toString().contains(version));
    }

    @Test
    public void rateMeOpensFeedbackAndLaterAsksAgainInAWeek() throws Exception {
        new ParentHomeFamily().enrollParent();
        EditableSettingsStorage settings = MobivementApplication.getMobivementContext().getSettings();
        Intent feedback = resolved(ServiceActions.rateMeIntent);
        assertEquals(AskFeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        AskFeedbackActivity screen = Robolectric.buildActivity(AskFeedbackActivity.class, feedback).setup().get();
        screen.findViewById(R.id.feedback_later).performClick();
        assertTrue(screen.isFinishing());
        long inAWeek = System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000;
        assertTrue(Math.abs(settings.getDateNextRateMe() - inAWeek) < 60_000);
    }

    @Test
    public void parentsMapDoesNotRemindToRateInThisBrand() throws Exception {
        new ParentHomeFamily().enrollParent();
        MobivementApplication.getMobivementContext().getSettings()
                .setGroupCreatedTime(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000);

        Robolectric.buildActivity(CompositeMapActivity.class).setup();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(ServiceActions.rateMeAction.equals(next.getAction()));
        }
    }

    @Test
    public void messageBoxShowsItsMessageAndClosesWithIt() {
        Intent box = resolved(MessageBoxActivity.createMessageIntent("Keep the video small"));
        assertEquals(MessageBoxActivity.class.getName(), box.getComponent().getClassName());

        MessageBoxActivity screen = Robolectric.buildActivity(MessageBoxActivity.class, box).setup().get();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(ParentHomeScreens.findText(dialog.getWindow().getDecorView(), "Keep the video small") != null);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dashboardPageOpensInTheWebViewAndItsBuyLicenseOpensSettingsToPay() throws Exception {
        new PolicyServerHelper().enrollChild();
        Intent web = resolved(webPage());
        assertEquals(WebViewWithMenuActivity.class.getName(), web.getComponent().getClassName());

        WebViewWithMenuActivity screen = Robolectric.buildActivity(WebViewWithMenuActivity.class, web).setup().get();
        ShadowLooper.idleMainLooper();
        WebView view = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:8787/My/License", shadowOf(view).getLastLoadedUrl());

        Object bridge = shadowOf(view).getJavascriptInterface("wvjs");
        Method buyLicense = bridge.getClass().getMethod("buyLicense");
        buyLicense.setAccessible(true);
        buyLicense.invoke(bridge);
        Intent buy = resolved(shadowOf(screen).getNextStartedActivity());
        assertEquals(SettingsActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("buyLicense", false));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, buy).setup().get();
        assertFalse(settings.isFinishing());
    }

    @Test
    public void theParentsHomeMenuOpensSettingsTheShareSheetAndTheAppsSettings() throws Exception {
        new ParentHomeFamily().enrollParent();
        CompositeMapActivity home = Robolectric.buildActivity(CompositeMapActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Toolbar bar = home.findViewById(R.id.main_activity_toolbar);

        tap(bar, R.id.action_settings);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(SettingsActivity.class, settings).setup().get().isFinishing());
        tap(bar, R.id.action_share_app);
        assertEquals(InvitationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(bar, R.id.action_send_screenshot);
        assertEquals(CustomSettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWebViewMenuShowsEmergencyWhileTheFeatureIsOnAndItStartsTheEmergency() throws Exception {
        new PolicyServerHelper().enrollChild();
        Application app = RuntimeEnvironment.getApplication();
        WebViewWithMenuActivity screen = Robolectric.buildActivity(WebViewWithMenuActivity.class, resolved(webPage())).setup().get();
        Toolbar bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        ShadowLooper.idleMainLooper();
        assertFalse(bar.getMenu().findItem(R.id.action_emergency).isVisible());

        app.getSharedPreferences("device_status", 0).edit().putBoolean("emergency_feature", true).commit();
        screen.invalidateOptionsMenu();
        shadowOf(app).checkActivities(true);
        tap(bar, R.id.action_emergency);
        Intent emergency = resolved(shadowOf(screen).getNextStartedActivity());
        assertEquals(EmergencyActivity.class.getName(), emergency.getComponent().getClassName());
        Robolectric.buildActivity(EmergencyActivity.class, emergency).setup();
        assertTrue(LocationDevice.nextStart(LocationReportingService.class).getBooleanExtra("is_emergency", false));
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpdateAndNotOnANewInstall() throws Exception {
        new PolicyServerHelper().enrollChild();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ChildHomeActivity.class).setup();
        assertEquals(0, whatsNewShown());

        // the version last shown is an older one: the app was updated
        app.getSharedPreferences("whats_new", 0).edit().putString("shown_version", "15.43").commit();
        Robolectric.buildActivity(ChildHomeActivity.class).setup();
        assertEquals(1, whatsNewShown());
        Robolectric.buildActivity(ChildHomeActivity.class).setup();
        assertEquals(1, whatsNewShown());
    }

    private static Intent webPage() {
        return new Intent(ServiceActions.webViewAction, Uri.parse("http://127.0.0.1:8787/My/License"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Taps the item of the action bar's menu, which the user sees. */
    private static void tap(Toolbar bar, int item) {
        ShadowLooper.idleMainLooper();
        assertTrue(bar.getMenu().findItem(item).isVisible());
        bar.getMenu().performIdentifierAction(item, 0);
    }

    private static long whatsNewShown() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.whats_new_title);
        return ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> ParentHomeScreens.findText(dialog.getWindow().getDecorView(), title) != null).count();
    }
}
