package com.jalvivex.core.modules;

import com.jalvivex.core.ui.AccessibilityPermissionMissingActivity;

/**
 * The part of the application's component that the core screens use.
 */
public interface CoreComponent {

    AccessibilityPermissionMissingActivity inject(AccessibilityPermissionMissingActivity instance);
}
