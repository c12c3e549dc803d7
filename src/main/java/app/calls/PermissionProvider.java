package app.calls;

import java.util.Set;

/**
 * Names the runtime permissions that call management needs on this platform.
 */
public interface PermissionProvider {

    Set<String> getRequiredPermissions();
}
