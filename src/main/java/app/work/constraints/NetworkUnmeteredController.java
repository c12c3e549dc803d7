/*
 * Constraint controller with id 7 for work specs that need an unmetered network. isConstraintMet
 * casts the tracker value to NetworkState and returns true when it is disconnected or metered, so
 * only a connected, unmetered network yields false.
 */
package app.work.constraints;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import model.WorkSpec;
import network.NetworkState;
import trackers.ConstraintTracker;

public final class NetworkUnmeteredController extends ConstraintController {
    private final int id;

    public NetworkUnmeteredController(@NonNull ConstraintTracker tracker) {
        super(tracker);
        this.id = 7;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean hasConstraint(@NonNull WorkSpec workSpec) {
        NetworkType networkType = workSpec.constraints.getRequiredNetworkType();
        // && binds tighter than ||: UNMETERED always matches, while TEMPORARILY_UNMETERED matches
        // only on API 30 and above.
        return networkType == NetworkType.UNMETERED || Build.VERSION.SDK_INT >= 30 && networkType == NetworkType.TEMPORARILY_UNMETERED;
    }

    @Override
    public boolean isConstraintMet(Object value) {
        return this.meetsCondition((NetworkState) value);
    }

    public boolean meetsCondition(@NonNull NetworkState value) {
        return !value.isConnected() || value.isMetered();
    }
}
