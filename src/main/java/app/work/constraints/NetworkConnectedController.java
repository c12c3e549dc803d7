/*
 * Constraint controller with id 7 for work specs whose required network type is CONNECTED.
 * isConstraintMet casts the tracker value to NetworkState and returns true when the network is
 * disconnected or not validated. For example, a connected but unvalidated network gives true; only
 * a connected, validated one gives false.
 */
package app.work.constraints;

import androidx.annotation.NonNull;
import androidx.work.NetworkType;

import model.WorkSpec;
import network.NetworkState;
import trackers.ConstraintTracker;

public final class NetworkConnectedController extends ConstraintController {
    private final int id;

    public NetworkConnectedController(@NonNull ConstraintTracker tracker) {
        super(tracker);
        this.id = 7;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean hasConstraint(@NonNull WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    public boolean isConstraintMet(Object value) {
        return this.meetsCondition((NetworkState) value);
    }

    public boolean meetsCondition(@NonNull NetworkState value) {
        return !value.isConnected() || !value.isValidated();
    }
}
