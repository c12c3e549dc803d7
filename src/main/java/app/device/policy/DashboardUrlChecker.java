package app.device.policy;

/**
 * Decides which hosts the dashboard's web view may open.
 */
public interface DashboardUrlChecker {
    boolean isAllowedHost(String host);
}
