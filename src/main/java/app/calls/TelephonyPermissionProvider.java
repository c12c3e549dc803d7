package app.calls;

import android.Manifest;
import android.os.Build;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Call management reads the phone state and the caller's number, and ends calls. Ending a call
 * needs ANSWER_PHONE_CALLS from Android 9 on.
 */
public class TelephonyPermissionProvider implements PermissionProvider {

    @Override
    public Set<String> getRequiredPermissions() {
        Set<String> permissions = new LinkedHashSet<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.READ_CALL_LOG);
        permissions.add(Manifest.permission.CALL_PHONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        return permissions;
    }
}
