package com.jalvivex.mobivement.policy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.jalvivex.core.urlmgmt.UrlsManagementService;
import androidx.work.ListenableWorker;

import browserstub.SafeBrowserPolicyProvider;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.host.CommandsFamily;
import com.jalvivex.mobivement.host.LocationDevice;
import com.jalvivex.mobivement.host.PolicyServerHelper;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ServiceActions;

/**
 * The URL policy (40) and the prohibited categories (47) the parent sets reach the safe browser's
 * provider through the URL management service, which the check-in starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFilterTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aUrlPolicyFromTheServerLandsInTheSafeBrowser() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(40, 2, 51, null, new JSONArray().put("games.example.com").put("*.casino.example"));
        family.applyPolicy(47, 52, new JSONObject().put("Prohibited", new JSONArray().put(1010).put(1025)));

        PolicyServerHelper.checkIn();
        final Intent started = LocationDevice.nextStart(UrlsManagementService.class);
        assertEquals(ServiceActions.startUrlsManagementAction, started.getAction());
        Robolectric.buildService(UrlsManagementService.class, started).create().startCommand(0, 1);

        // the version row is written last
        PolicyServerHelper.waitFor(() -> !server.safeBrowser().getDomains(100).isEmpty());
        assertEquals(Arrays.asList("games.example.com", "*.casino.example"), server.safeBrowser().getDomains(2));
        assertEquals(Arrays.asList("1010", "1025"), server.safeBrowser().getDomains(20));
        assertEquals(Collections.singletonList(MobivementApplication.getMobivementContext().getApplicationSettings()
                .getDeviceState().getStatus().getApiToken()), server.safeBrowser().getDomains(10));
    }

    @Test
    public void theQueuedBrowserCheckRewritesAPolicyTheSafeBrowserLost() throws Exception {
        final PolicyServerHelper family = new PolicyServerHelper();
        family.enrollChild();
        family.applyPolicy(40, 1, 53, null, new JSONArray().put("news.example.com"));
        PolicyServerHelper.checkIn();
        Robolectric.buildService(UrlsManagementService.class, LocationDevice.nextStart(UrlsManagementService.class)).create().startCommand(0, 1);
        PolicyServerHelper.waitFor(() -> !server.safeBrowser().getDomains(100).isEmpty());

        // the safe browser was reinstalled: its rows are gone
        server.safeBrowser().delete(SafeBrowserPolicyProvider.policyUri(MobivementApplication.getInstance()
                .getString(R.string.whitelabel_safe_browser_package)), null, null);
        assertEquals(ListenableWorker.Result.success(), CommandsFamily.runQueuedWork("UrlsManagementService_BrowserCheck"));
        PolicyServerHelper.waitFor(() -> !server.safeBrowser().getDomains(100).isEmpty());
        assertEquals(Collections.singletonList("news.example.com"), server.safeBrowser().getDomains(1));
    }
}
