package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateReaderTest {

    @Test
    public void readsTheActiveNetworksTransportsAndCapabilities() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);

        NetworkStateReader.NetworkState state = new NetworkStateReader(manager).getState();

        assertEquals("wifi", state.transports);
        assertEquals("INTERNET", state.capabilities);
        assertTrue(state.hasInternet);
        assertFalse(state.validated);
    }

    @Test
    public void noActiveNetworkGivesTheEmptyState() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(manager).setDefaultNetworkActive(false);
        shadowOf(manager).setActiveNetworkInfo(null);

        assertEquals(NetworkStateReader.NetworkState.empty().describe(), NetworkStateReader.readState(manager).describe());
        assertFalse(new NetworkStateReader(manager).hasInternet());
    }
}
