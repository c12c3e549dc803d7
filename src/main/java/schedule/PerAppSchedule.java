package schedule;

import java.util.List;

import org.json.JSONException;

import app.control.AppBlockPolicy;
import app.settings.EditableSettingsStorage;
import com.jalvivex.core.appmgmt.RestrictionType;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.PolicyModel;

/**
 * Per-app schedules. They travel in the parents' blocked-apps list (policy 10) next to the plain
 * package names, one entry "package;days;start-end;type" per app (see RestrictionType.toEntry).
 */
public class PerAppSchedule {

    private static final int BLOCKED_APPS_POLICY = 10;

    private final EditableSettingsStorage settings;

    public PerAppSchedule(EditableSettingsStorage settings) {
        this.settings = settings;
    }

    /**
     * The schedule of the package, or null when it has none (or it cannot be read).
     */
    public RestrictionType getRestriction(String packageName) {
        if (packageName == null || settings.getDeviceState() == null) {
            return null;
        }
        DeviceStatusModel status = settings.getDeviceState().getStatus();
        if (status == null) {
            return null;
        }
        for (PolicyModel policy : status.getPolicyList(BLOCKED_APPS_POLICY)) {
            try {
                RestrictionType restriction = findRestriction(new AppBlockPolicy(policy).getBundleIds(), packageName);
                if (restriction != null) {
                    return restriction;
                }
            } catch (JSONException e) {
                // A policy that cannot be read holds no schedule.
            }
        }
        return null;
    }

    /**
     * The schedule entry of the package in a list of blocked-apps entries, or null.
     */
    public static RestrictionType findRestriction(List entries, String packageName) {
        final String prefix = packageName + ";";
        for (Object entry : entries) {
            String text = String.valueOf(entry);
            if (text.startsWith(prefix)) {
                try {
                    return new RestrictionType(text.substring(prefix.length()));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
