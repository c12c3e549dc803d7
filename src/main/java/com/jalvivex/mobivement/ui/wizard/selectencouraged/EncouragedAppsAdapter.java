/*
 * Shows installed apps as a searchable list in which each row has two checkboxes that set an app
 * to encouraged or always allowed. updateApps stores a new unmodifiable snapshot of the apps with
 * a higher version, plus the map of per-app state models keyed by bundle id, and then refilters
 * with the current query. The filter runs on a worker thread against the snapshot and hands its
 * result to the main thread. There the result replaces the shown list only if neither the snapshot
 * nor the query changed in the meantime. Row clicks work out the next state and report it through
 * OnStateChangeListener, asking for confirmation first for apps not recommended for
 * always-allowed.
 */
package com.jalvivex.mobivement.ui.wizard.selectencouraged;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.model.ApplicationModel;
import com.jalvivex.core.model.ApplicationWithIcon;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.core.model.StateAwareApplicationModel.AllowedAppState;
import com.jalvivex.core.model.StateAwareApplicationModel.AlwaysAllowedAppState;
import com.jalvivex.core.model.StateAwareApplicationModel.EncouragedAppState;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EncouragedAppsAdapter extends RecyclerView.Adapter {
    /**
     * Rows currently shown after filtering; replaced only in publishResults, on the main thread.
     */
    private List apps;
    /**
     * State models keyed by bundle id; an app missing from this map is shown with no status and
     * both boxes unchecked.
     */
    private Map models;

    private final OnStateChangeListener listener;
    private final Filter filter;

    /**
     * Volatile because performFiltering reads it on the Filter's worker thread. List and version
     * live in one object, so the worker never pairs one update's list with another update's
     * version. Starts empty at version 0.
     */
    private volatile AppsSnapshot snapshot = new AppsSnapshot(Collections.emptyList(), 0);
    /**
     * Last query set from the search box; publishResults compares against it to drop results
     * computed for an older query.
     */
    private String query = "";

    public EncouragedAppsAdapter(OnStateChangeListener listener) {
        this.filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Read once into a local so the whole pass uses one consistent snapshot, even if
                // updateApps swaps it meanwhile.
                AppsSnapshot snapshot = EncouragedAppsAdapter.this.snapshot;
                String filterString = charSequence == null
                        ? ""
                        : charSequence.toString();
                ArrayList filteredList = new ArrayList();
                // The query is lower-cased once and matchesFilter gets that form; an empty query
                // keeps every app.
                String lowerCaseFilter = filterString.toLowerCase();
                for (Object app : snapshot.apps) {
                    if (filterString.isEmpty()
                            || ((ApplicationWithIcon) app).matchesFilter(lowerCaseFilter)) {
                        filteredList.add(app);
                    }
                }
                FilterResults results = new FilterResults();
                // Version and query travel with the list so publishResults can tell whether the
                // result is stale.
                results.values = new FilterResult(
                        snapshot.version,
                        filterString,
                        filteredList);
                results.count = filteredList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                FilterResult filterResult = (FilterResult) filterResults.values;
                // Example: results for "ma" computed at version 3 arrive after the user has typed
                // "map". The query no longer matches, so they are dropped and the later pass for
                // "map" is shown. Likewise, a result from before an updateApps call carries an
                // older version and is ignored.
                if (filterResult.version == snapshot.version && filterResult.query.equals(query)) {
                    apps = filterResult.apps;
                    notifyDataSetChanged();
                }
            }
        };
        this.apps = Collections.emptyList();
        this.listener = listener;
        this.models = Collections.emptyMap();
    }

    /**
     * Null becomes an empty query, which shows all apps. Filtering runs asynchronously, so the
     * list changes only when publishResults accepts the result.
     */
    public void setSearchQuery(CharSequence returnValue) {
        query = returnValue == null
                ? ""
                : returnValue.toString();
        filter.filter(query);
    }

    public void bindItem(AppViewHolder holder, int position) {
        ApplicationWithIcon applicationWithIcon = (ApplicationWithIcon) apps.get(position);
        // May be null when the app has no entry in models; bind handles that case.
        StateAwareApplicationModel restrictedApplicationModel = (StateAwareApplicationModel) models.get(applicationWithIcon.getBundleId());
        holder.bind(applicationWithIcon, restrictedApplicationModel, listener);
    }


    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_encouraged_app, viewGroup, false);
        return new AppViewHolder(view);
    }

    /**
     * The list is copied, so later changes the caller makes to appList do not reach the filter
     * thread. models is swapped at once, while the visible list changes only after the new filter
     * pass publishes.
     */
    public void updateApps(List appList, Map applicationModels) {
        snapshot = new AppsSnapshot(
                Collections.unmodifiableList(new ArrayList(appList)),
                snapshot.version + 1);
        models = applicationModels;
        filter.filter(query);
    }


    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((AppViewHolder) viewHolder, i);
    }


    class AppViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView titleView;
        private TextView statusView;
        private CheckBox allowCheckBox;
        private CheckBox encouragedCheckBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon_image_view);
            titleView = itemView.findViewById(R.id.title_text_view);
            statusView = itemView.findViewById(R.id.status_text_view);
            allowCheckBox = itemView.findViewById(R.id.allow_checkbox);
            encouragedCheckBox = itemView.findViewById(R.id.encouraged_checkbox);
        }

        /**
         * Decides how a requested state is applied. If the model's current state is the very
         * object passed in, the app goes back to plain allowed. Otherwise, apps not recommended
         * for always-allowed need confirmation through a dialog, and recommended ones get the new
         * state straight away.
         */
        private void applyState(ApplicationWithIcon app, StateAwareApplicationModel model,
                                OnStateChangeListener listener, StateAwareApplicationModel.AppState newState) {
            if (model != null && model.getState() == newState) {
                listener.onStateChanged(app, new StateAwareApplicationModel.AllowedAppState());
            } else if (!app.isRecommendedForAlwaysAllowed()) {
                showConfirmDialog(app, newState, listener);
            } else {
                listener.onStateChanged(app, newState);
            }
        }

        private void showConfirmDialog(ApplicationWithIcon app,
                                       StateAwareApplicationModel.AppState newState,
                                       OnStateChangeListener listener) {
            // Cancel re-binds every row, so the checkbox the user just toggled falls back to the
            // stored state; OK reports the requested state to the listener.
            DialogUtils.showDialogFromContext(itemView.getContext(),
                    com.jalvivex.mobivement.R.drawable.ic_warning, com.jalvivex.mobivement.R.string.app_not_recommended_dialog_title,
                    itemView.getContext().getString(com.jalvivex.mobivement.R.string.app_not_recommended, app.getText()),
                    com.jalvivex.core.R.string.cancel, com.jalvivex.core.R.string.ok,
                    () -> EncouragedAppsAdapter.this.notifyDataSetChanged(), () -> listener.onStateChanged(app, newState),
                    null, false);
        }

        public void bind(ApplicationWithIcon app, StateAwareApplicationModel model,
                         OnStateChangeListener listener) {
            icon.setImageDrawable(app.getDrawable());
            titleView.setText(app.getText());
            if (model != null) {
                statusView.setText(model.getState().getNameResId());
                statusView.setVisibility(View.VISIBLE);
                // The encouraged box is also checked for always-allowed apps, so an always-allowed
                // app shows both boxes ticked.
                allowCheckBox.setChecked(model.getState() instanceof AlwaysAllowedAppState);
                encouragedCheckBox.setChecked(model.getState() instanceof EncouragedAppState ||
                        model.getState() instanceof AlwaysAllowedAppState);
            } else {
                statusView.setText(null);
                statusView.setVisibility(View.GONE);
                allowCheckBox.setChecked(false);
                encouragedCheckBox.setChecked(false);
            }

            // Click handlers are set again on every bind because holders are recycled and each
            // lambda captures this row's app and model.
            allowCheckBox.setOnClickListener(view -> {
                if (listener != null) {
                    // Toggles between always-allowed and plain allowed; any other current state,
                    // or no model at all, asks for always-allowed.
                    StateAwareApplicationModel.AppState newState = model != null &&
                            model.getState() instanceof AlwaysAllowedAppState ?
                            new AllowedAppState() :
                            new AlwaysAllowedAppState();
                    applyState(app, model, listener, newState);
                }
            });

            encouragedCheckBox.setOnClickListener(view -> {
                if (listener != null) {
                    // Example: an always-allowed app shows this box checked, but clicking it asks
                    // for EncouragedAppState rather than allowed, because only an encouraged state
                    // toggles back to allowed.
                    StateAwareApplicationModel.AppState newState = model != null &&
                            model.getState() instanceof EncouragedAppState ?
                            new AllowedAppState() :
                            new EncouragedAppState();
                    applyState(app, model, listener, newState);
                }
            });
        }
    }

    /**
     * Receives an app and its requested state; on this screen the activity forwards both to the
     * view model.
     */
    public interface OnStateChangeListener {
        void onStateChanged(
                ApplicationModel applicationModel,
                StateAwareApplicationModel.AppState t
        );
    }

    /**
     * Unmodifiable app list paired with its version, read by the filter thread; each updateApps
     * call builds a new one with the version one higher.
     */
    private static final class AppsSnapshot {
        final List apps;
        final long version;

        AppsSnapshot(List apps, long version) {
            this.apps = apps;
            this.version = version;
        }
    }

    /**
     * Filter output tagged with the snapshot version and the query it was computed for.
     */
    private static final class FilterResult {
        final List apps;
        final long version;
        final String query;

        FilterResult(long version, String query, List apps) {
            this.version = version;
            this.query = query;
            this.apps = apps;
        }
    }
}
