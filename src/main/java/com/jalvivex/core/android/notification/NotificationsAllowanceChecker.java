package com.jalvivex.core.android.notification;

/**
 * Tells whether the notifications an app posts may be shown now.
 */
public interface NotificationsAllowanceChecker {
    boolean isAllowed(String packageName);
}
