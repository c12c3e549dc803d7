package app.state;

import com.jalvivex.core.model.StateAwareApplicationModel;

public class AppStatus {
    public final String packageName;

    public final StateAwareApplicationModel.AppState state;

    public AppStatus(String packageName, StateAwareApplicationModel.AppState state) {
        this.packageName = packageName;
        this.state = state;
    }

    public AppStatus withState(StateAwareApplicationModel.AppState newState) {
        // Returns this same instance when the state is unchanged, so an identity check shows
        // whether anything changed.
        if (this.state == newState) {
            return this;
        }
        return new AppStatus(this.packageName, newState);
    }
}
