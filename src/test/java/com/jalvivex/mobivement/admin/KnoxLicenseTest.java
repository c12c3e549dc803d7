package com.jalvivex.mobivement.admin;

import static com.jalvivex.mobivement.host.CommandsFamily.await;
import static com.jalvivex.mobivement.host.CommandsFamily.body;
import static com.jalvivex.mobivement.host.CommandsFamily.post;
import static com.jalvivex.mobivement.host.CommandsFamily.that;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.agent.NotificationActions;
import app.license.LicenseManagerImpl;
import app.receivers.ReceiverRegistry;
import app.receivers.RefreshTrigger;

import com.google.gson.JsonArray;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.StandInServerRule;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

import license.RemoteLicenseKeyProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the Knox platform the licence key comes from the server and goes to the Knox SDK; its refusal
 * comes back as the licence status broadcast, which marks the licence failed and reports event 1402.
 */
@RunWith(RobolectricTestRunner.class)
public class KnoxLicenseTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aRefusedActivationIsStoredAndReported() throws Exception {
        final CommandsFamily family = new CommandsFamily();
        CommandsFamily.playDevice(family.child);
        final Context context = RuntimeEnvironment.getApplication();
        final MobivementContext app = MobivementApplication.getMobivementContext();
        // the Knox platform's licence manager and receivers, as the platform module wires them
        final LicenseManagerImpl licenseManager = new LicenseManagerImpl(context,
                KnoxEnterpriseLicenseManager.getInstance(context),
                new RemoteLicenseKeyProvider(app.getSettings(), app.getRemoteServiceProvider().getDeviceSink(), app.getLogger()),
                app.getLogger(), app.getSettings());
        final ReceiverRegistry registry = new ReceiverRegistry(context, app.getLogger(), app.getSettings(),
                app.getNotificationService(), app.getDeviceSecurityManager(), licenseManager, app.getEventsManager(),
                app.getWhatsNewProvider(), new Handler(Looper.getMainLooper()));
        new RefreshTrigger(registry, app.getNotificationService(), 32768);

        app.getNotificationService().fireNotification(NotificationActions.ACTION_AUTHENTICATION_COMPLETED);
        await(that(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return app.getSettings().getOemLicenseState() == 1;
        }));
        assertFalse(licenseManager.isLicensed());

        app.getNotificationService().sendNotification(NotificationActions.ACTION_REPORT_EVENTS);
        await(that(() -> reported(family).size() == 1));
        assertEquals(1402, reported(family).get(0).getAsJsonObject().get("Type").getAsInt());
        assertEquals("{\"ErrorCode\":201}", reported(family).get(0).getAsJsonObject().get("Message").getAsString());
    }

    private static JsonArray reported(CommandsFamily family) throws Exception {
        return post("DeviceReport/GetEvents", body("DeviceToken", family.parentToken(),
                "TargetDeviceToken", family.childToken(), "Hours", 1)).getAsJsonArray("Events");
    }
}
