package com.jalvivex.core.model;

import com.jalvivex.core.appmgmt.RestrictionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * A policy that may apply only inside a weekly schedule. The "Schedule" property holds one or
 * more windows separated by '|', each written "days;start-end", e.g.
 * "1,2,3,4,5;8:00 AM-3:00 PM|6,7;10:00 AM-12:00 PM" (ISO day numbers). Without a schedule the
 * policy applies at all times.
 */
public class ScheduledPolicyModel {

    private List<RestrictionType> schedule = Collections.emptyList();

    /**
     * An empty text keeps the policy always on. A window that cannot be read fails the policy
     * like any other malformed property.
     */
    protected void InitializeSchedule(String scheduleText) throws JSONException {
        List<RestrictionType> windows = new ArrayList<>();
        if (scheduleText != null) {
            for (String window : scheduleText.split("\\|")) {
                if (!window.trim().isEmpty()) {
                    try {
                        windows.add(new RestrictionType(window.trim()));
                    } catch (RuntimeException e) {
                        throw new JSONException("Cannot read schedule " + scheduleText + ": " + e.getMessage());
                    }
                }
            }
        }
        schedule = windows;
    }

    public boolean isNowInSchedule() {
        return isInSchedule(System.currentTimeMillis());
    }

    public boolean isInSchedule(long millis) {
        if (schedule.isEmpty()) {
            return true;
        }
        for (RestrictionType window : schedule) {
            if (window.contains(millis)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ScheduledPolicyModel)) return false;
        final ScheduledPolicyModel other = (ScheduledPolicyModel) o;
        if (!other.canEqual(this)) return false;
        return schedule.equals(other.schedule);
    }

    protected boolean canEqual(Object other) {
        return other instanceof ScheduledPolicyModel;
    }

    @Override
    public int hashCode() {
        return schedule.hashCode();
    }
}
