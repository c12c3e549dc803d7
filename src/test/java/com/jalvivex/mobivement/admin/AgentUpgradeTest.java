package com.jalvivex.mobivement.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInstaller;

import app.device.policy.AppSignatureProvider;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.host.LockdownFiles;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agent upgrade policy downloads the server's newer agent from the file bucket and hands it to
 * the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentUpgradeTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aNewerServerAgentIsDownloadedAndInstalled() throws Exception {
        final PackageInstaller installer = upgradeOnCheckIn();
        PolicyServerHelper.waitFor(() -> !installer.getAllSessions().isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), installer.getAllSessions().get(0).getAppPackageName());
    }

    @Test
    public void anAgentInstalledFromThePlayStoreIsNotUpgraded() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");

        final PackageInstaller installer = upgradeOnCheckIn();
        PolicyServerHelper.waitForNextCheckIn();

        assertTrue(installer.getAllSessions().isEmpty());
    }

    private static PackageInstaller upgradeOnCheckIn() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final String hash = new AppSignatureProvider(context.getPackageManager(),
                MobivementApplication.getMobivementContext().getLogger()).getSignatureHash(context.getPackageName());
        // the stand-in server's agent is version 1, above the installed one
        LockdownFiles.put("agent/" + hash + "/1/" + context.getPackageName() + ".apk", "apk");
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(10030, 61, new JSONObject().put("UpgradeAgent", true));
        PolicyServerHelper.checkIn();
        return context.getPackageManager().getPackageInstaller();
    }
}
