package com.jalvivex.core.modules;

import com.jalvivex.core.ui.AccessibilityPermissionMissingActivity;
import com.jalvivex.core.urlmgmt.UrlsManagementService;

/**
 * The part of the application's component that the core screens use.
 */
public interface CoreComponent {

    AccessibilityPermissionMissingActivity inject(AccessibilityPermissionMissingActivity instance);

    UrlsManagementService inject(UrlsManagementService instance);
}
