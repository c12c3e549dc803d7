package dashboard;

import app.device.policy.DashboardUrlChecker;
import app.policy.vanilla.LockdownMenuItem;
import app.remote.ServerUrls;

import java.util.Locale;

/**
 * Allows the app's own server and the sites (action 10) on the dashboard, with their subdomains.
 */
public class DashboardUrlCheckerImpl implements DashboardUrlChecker {

    private static final int ACTION_SITE = 10;

    private final DashboardPolicy dashboardPolicy;
    private final ServerUrls serverUrls;

    public DashboardUrlCheckerImpl(DashboardPolicy dashboardPolicy, ServerUrls serverUrls) {
        this.dashboardPolicy = dashboardPolicy;
        this.serverUrls = serverUrls;
    }

    @Override
    public boolean isAllowedHost(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        final String lowerHost = host.toLowerCase(Locale.US);
        if (matches(lowerHost, hostOf(serverUrls.getServerHost()))) {
            return true;
        }
        final PolicyParser policy = dashboardPolicy.get();
        if (policy == null) {
            return false;
        }
        for (LockdownMenuItem item : policy.getItems()) {
            if (item.getAction() == ACTION_SITE && matches(lowerHost, hostOf(item.getPayload()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host part of an address kept without its scheme, e.g. "example.org/kids" gives
     * "example.org".
     */
    private static String hostOf(String address) {
        if (address == null) {
            return "";
        }
        String host = address.toLowerCase(Locale.US);
        int end = host.length();
        for (char separator : new char[]{'/', ':', '?', '#'}) {
            int index = host.indexOf(separator);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        host = host.substring(0, end);
        return host.startsWith("www.") ? host.substring(4) : host;
    }

    private static boolean matches(String host, String allowed) {
        if (allowed.isEmpty()) {
            return false;
        }
        return host.equals(allowed) || host.endsWith("." + allowed);
    }
}
