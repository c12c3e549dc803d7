/*
 * Constraint controller with id 9 for work specs that require device idle. isConstraintMet casts
 * the tracker value to Boolean and returns its negation, so it is true when the tracked value is
 * false; a null value throws NullPointerException on unboxing.
 */
package app.work.constraints;

import androidx.annotation.NonNull;

import model.WorkSpec;
import trackers.ConstraintTracker;

public final class DeviceIdleController extends ConstraintController {
    private final int id;

    public DeviceIdleController(@NonNull ConstraintTracker tracker) {
        super(tracker);
        this.id = 9;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean hasConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.requiresDeviceIdle();
    }

    @Override
    public boolean isConstraintMet(Object value) {
        return this.meetsCondition((Boolean) value);
    }

    public boolean meetsCondition(boolean value) {
        return !value;
    }
}
