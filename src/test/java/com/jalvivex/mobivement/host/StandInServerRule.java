package com.jalvivex.mobivement.host;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import browserstub.SafeBrowserPolicyProvider;
import com.jalvivex.mobivement.R;
import standin.server.StandInServer;

/**
 * Runs the stand-in server on the address that the manifest's serverAddress names, for one test,
 * with the device online (its active network has Internet) and the safe browser's stand-in policy
 * provider installed under the authority of the package the app names for it.
 */
public class StandInServerRule extends ExternalResource {

    private final StandInServer server = new StandInServer(StandInServer.DEFAULT_PORT);
    private SafeBrowserPolicyProvider safeBrowser;

    @Override
    protected void before() throws Throwable {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        safeBrowser = Robolectric.setupContentProvider(SafeBrowserPolicyProvider.class,
                SafeBrowserPolicyProvider.authorityFor(RuntimeEnvironment.getApplication()
                        .getString(R.string.whitelabel_safe_browser_package)));
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer server() {
        return server;
    }

    public SafeBrowserPolicyProvider safeBrowser() {
        return safeBrowser;
    }
}
