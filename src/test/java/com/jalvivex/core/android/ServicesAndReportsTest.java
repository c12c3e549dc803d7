package com.jalvivex.core.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.ListenableWorker;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.android.GuardService;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class ServicesAndReportsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void destroyedGuardServiceIsStartedAgainByItsRestartWork() throws Exception {
        Robolectric.buildService(GuardService.class).create().startCommand(0, 1).destroy();

        assertEquals(ListenableWorker.Result.success(),
                CommandsFamily.runQueuedWork("PersistentService_Restart_Work_" + GuardService.class.getName()));

        assertNotNull(LocationDevice.nextStart(GuardService.class));
    }

    @Test
    public void installReferrerBroadcastRecordsTheDeepLink() {
        MobivementApplication.getInstance().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "deep_link_id=family%2042&utm_source=mail"));
        ShadowLooper.idleMainLooper();

        assertEquals("family 42", MobivementApplication.getMobivementContext().getReferralManager().getDeepLinkId());
    }

    @Test
    public void debugReportUploadsTheLogFileWithTheAppsLogLines() throws Exception {
        MobivementContext app = MobivementApplication.getMobivementContext();

        assertTrue(app.getDebugReportProvider().sendDebugReport("session1", "ticket1"));

        CommandsFamily.await(() -> server.server().getState().uploadedLog("session1/ticket1") != null);
        StringBuilder text = new StringBuilder();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(
                server.server().getState().uploadedLog("session1/ticket1")))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                text.append(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        assertTrue(text.toString(), text.toString().contains("[DebugReportProvider][sendDebugReport]"));
    }
}
