package com.jalvivex.core.appmgmt;

/**
 * Tells whether the child may open the recent-apps screen.
 */
public interface RecentAppsAccessStateProvider {
    boolean isRecentAppsAccessible();
}
