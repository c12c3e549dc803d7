/*
 * Opens the shared accessibility-permission-missing screen, passing it this app's localized
 * validation message resolved through the given context.
 */
package com.jalvivex.mobivement.ui;

import android.content.Context;

import com.jalvivex.core.ui.AccessibilityPermissionMissingActivity;
import com.jalvivex.mobivement.R;

public abstract class AccessibilityPermissionHelper {
    public static void launchAccessibilityPermissionMissing(Context context) {
        AccessibilityPermissionMissingActivity.start(context, context.getString(R.string.accessibility_service_requires_validation));
    }
}
