package app.capture;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.agent.InstallInfo;
import app.calls.PermissionProvider;
import app.core2.AppLogger;
import app.settings.EditableSettingsStorage;

import java.util.LinkedHashSet;
import java.util.Set;

import storage.SmsStore;

/**
 * The call side of the phone monitoring: which permissions it needs and which of them the user
 * has not granted yet.
 */
public class CallCapture {
    private final Context context;
    private final EditableSettingsStorage settings;
    private final AppLogger logger;
    private final SmsStore deliveryFilter;
    private final InstallInfo installInfo;
    private final PermissionProvider permissionProvider;

    public CallCapture(Context context, EditableSettingsStorage settings, AppLogger logger, SmsStore deliveryFilter, InstallInfo installInfo, PermissionProvider permissionProvider) {
        this.context = context;
        this.settings = settings;
        this.logger = logger;
        this.deliveryFilter = deliveryFilter;
        this.installInfo = installInfo;
        this.permissionProvider = permissionProvider;
    }

    public Set<String> getRequiredPermissions() {
        return permissionProvider.getRequiredPermissions();
    }

    public Set<String> getMissingPermissions() {
        Set<String> missing = new LinkedHashSet<>();
        for (String permission : getRequiredPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public boolean hasAllPermissions() {
        Set<String> missing = getMissingPermissions();
        if (!missing.isEmpty()) {
            logger.logVerbose("[CallCapture][hasAllPermissions] - missing %s", missing);
        }
        return missing.isEmpty();
    }

    public boolean hasRequiredPermissions() {
        return hasAllPermissions();
    }
}
