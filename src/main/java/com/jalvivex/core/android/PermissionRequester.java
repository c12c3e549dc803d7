/*
 * Requests runtime permissions and records in the settings store, per permission name, which ones
 * the user has already been asked about. If any requested permission looks permanently denied, it
 * shows a toast and sends the user to the app's details settings instead of asking again.
 * Otherwise it asks the system and then records the asked flags.
 */
package com.jalvivex.core.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.settings.EditableSettingsStorage;
import res.StringResources;

import com.jalvivex.core.ui.ToastUtils;

public class PermissionRequester {

    private final EditableSettingsStorage permissionSettings;
    private final ResultCallback navigator;


    public PermissionRequester(EditableSettingsStorage permissionSettings, ResultCallback navigator) {
        this.permissionSettings = permissionSettings;
        this.navigator = navigator;
    }

    /**
     * True only when the permission is denied now and was recorded as asked before, and, on API
     * 30+, no rationale would be shown. Below 30 that last condition always holds.
     */
    private boolean isPermissionDenied(Activity activity, String permission) {
        boolean doNotShowRationaleForDeniedPermissions = Build.VERSION.SDK_INT >= 30
                ? !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                : true;
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED
                && permissionSettings.isNamedSet(permission)
                && doNotShowRationaleForDeniedPermissions;
    }

    /**
     * Returns true only when a system request was made; false means the activity was finishing or
     * the user was sent to settings. Example: with permissions A and B, where A is flagged, denied
     * and shows no rationale, the loop stops at A and nothing is requested.
     */
    public boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (activity.isFinishing()) {
            return false;
        }

        boolean noAskForAnyPermission = true;

        for (String permission : permissions) {
            if (isPermissionDenied(activity, permission)) {
                noAskForAnyPermission = false;
                break;
            }
        }

        if (noAskForAnyPermission) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);

        } else {
            ToastUtils.makeToastFromResource(activity, StringResources.permissionUnavailable, Toast.LENGTH_SHORT).show();
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            navigator.navigate(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            return false;
        }

        // requestPermissions returns before the user answers, so this check sees the rationale
        // state left by earlier denials. Each permission that shows a rationale is marked as
        // asked, which later lets isPermissionDenied treat it as denied.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                permissionSettings.setNamedFlag(permission, true);
            }
        }
        return true;
    }

    public boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        return isPermissionDenied(activity, permission);
    }

}
