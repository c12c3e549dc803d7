/*
 * Reads the active network from a ConnectivityManager and turns it into an immutable snapshot of
 * boolean flags plus comma-joined text for transports and capabilities. Each getState call reads
 * afresh with no caching. Missing manager, network or capabilities each map to a fallback snapshot
 * with every flag false.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkStateReader {

    /**
     * Immutable snapshot. The text fields hold "none", "unknown" or comma-joined flag names.
     */
    public static final class NetworkState {
        public final String activeNetwork;
        public final String transports;
        public final String capabilities;
        public final boolean hasInternet;
        public final boolean validated;
        public final boolean notMetered;

        private NetworkState(String activeNetwork,
                             String transports,
                             String capabilities,
                             boolean hasInternet,
                             boolean validated,
                             boolean notMetered) {
            this.activeNetwork = activeNetwork;
            this.transports = transports;
            this.capabilities = capabilities;
            this.hasInternet = hasInternet;
            this.validated = validated;
            this.notMetered = notMetered;
        }

        /**
         * Used when there is no active network; its values equal unavailable().
         */
        public static NetworkState empty() {
            return new NetworkState("none", "none", "none", false, false, false);
        }

        /**
         * The network is known, but without its capabilities every flag is false and the text
         * fields read "unknown".
         */
        public static NetworkState withoutDetails(Network network) {
            return new NetworkState(network.toString(), "unknown", "unknown", false, false, false);
        }

        /**
         * Used when there is no ConnectivityManager; its values equal empty().
         */
        public static NetworkState unavailable() {
            return new NetworkState("none", "none", "none", false, false, false);
        }

        /**
         * Single line of key=value pairs, built from the stored fields.
         */
        public String describe() {
            return "activeNetwork=" + activeNetwork +
                    " transports=" + transports +
                    " caps=" + capabilities +
                    " hasInternet=" + hasInternet +
                    " validated=" + validated +
                    " notMetered=" + notMetered;
        }
    }

    private final ConnectivityManager connectivityManager;

    public NetworkStateReader(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /**
     * Skips false flags and puts a comma only between entries, so wifi and vpn give "wifi,vpn".
     */
    private static void appendFlag(StringBuilder builder, String text, boolean value) {
        if (!value)
            return;

        if (builder.length() > 0)
            builder.append(",");

        builder.append(text);
    }

    /**
     * For example, internet and validated without not-metered give "INTERNET,VALIDATED"; no flags
     * give "none".
     */
    private static String describeCapabilities(boolean hasInternet, boolean validated, boolean notMetered) {
        StringBuilder builder = new StringBuilder();
        appendFlag(builder, "INTERNET", hasInternet);
        appendFlag(builder, "VALIDATED", validated);
        appendFlag(builder, "NOT_METERED", notMetered);
        if (builder.length() == 0)
            return "none";
        return builder.toString();
    }

    private static String describeTransports(boolean wifi, boolean cellular, boolean vpn, boolean ethernet, boolean bluetooth) {
        StringBuilder builder = new StringBuilder();
        appendFlag(builder, "wifi", wifi);
        appendFlag(builder, "cellular", cellular);
        appendFlag(builder, "vpn", vpn);
        appendFlag(builder, "ethernet", ethernet);
        appendFlag(builder, "bluetooth", bluetooth);
        if (builder.length() == 0)
            return "none";
        return builder.toString();
    }

    /**
     * Static, so it can be used without an instance.
     */
    public static NetworkState readState(ConnectivityManager connectivityManager) {
        if (connectivityManager == null)
            return NetworkState.unavailable();

        Network network = connectivityManager.getActiveNetwork();
        if (network == null)
            return NetworkState.empty();

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        if (capabilities == null)
            return NetworkState.withoutDetails(network);

        boolean hasInternet = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        boolean validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        boolean notMetered = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        String transports = describeTransports(
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN),
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET),
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));

        String capabilitiesText = describeCapabilities(hasInternet, validated, notMetered);
        return new NetworkState(
                network.toString(),
                transports,
                capabilitiesText,
                hasInternet,
                validated,
                notMetered);
    }

    /**
     * Queries the system on every call rather than caching.
     */
    public NetworkState getState() {
        return readState(connectivityManager);
    }

    /**
     * True when the INTERNET capability is present, even if the network is not validated.
     */
    public boolean hasInternet() {
        return getState().hasInternet;
    }

}
