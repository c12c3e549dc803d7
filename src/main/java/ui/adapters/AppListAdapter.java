/*
 * Shows a filterable list of applications as cards in a RecyclerView, each with an icon loaded
 * from a server URL, a title and a colored state label. setApps stores the full list and runs the
 * inner Filter. The filter's published result replaces visibleApps and redraws the list, and all
 * row binding reads only visibleApps. When restrictToAllowed is on, apps in the default-blocked
 * set that the supplied source does not list are shown as blocked and open a dialog on click. In
 * editable mode, tapping a card passes the app and its shown state to the AppStateListener.
 */
package ui.adapters;

import app.control.BlockIntents;
import app.control.BlockedAppsSource;

import app.icons.AppIcons;

import app.remote.ServerUrls;

import app.util.DurationFormats;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private final boolean editable;
    /**
     * Full unfiltered list from setApps; it is a raw list, so entries are cast to
     * StateAwareApplicationModel where they are read.
     */
    private List apps = new ArrayList<>();
    /**
     * Rows actually shown; publishResults replaces this list as a whole, so adapter positions
     * index into it and not into apps.
     */
    private List visibleApps = new ArrayList<>();
    private final AppStateListener stateListener;
    private final int userId;
    private final BlockedAppsSource allowedApps;
    private AppFilter filter;
    /**
     * When true, default-blocked apps that the BlockedAppsSource does not list are bound as
     * blocked rows.
     */
    private boolean restrictToAllowed;

    public AppListAdapter(boolean editable, int userId, BlockedAppsSource allowedApps, AppStateListener stateListener) {
        this.userId = userId;
        this.editable = editable;
        this.allowedApps = allowedApps;
        this.stateListener = stateListener;
    }

    /**
     * Created on first use and then reused, so its state and text filters persist across setApps
     * calls.
     */
    private AppFilter getAppFilter() {
        if (filter == null) {
            filter = new AppFilter();
        }
        return filter;
    }

    public void bind(AppViewHolder holder, int position) {
        holder.bind((StateAwareApplicationModel) visibleApps.get(position));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_app_card, parent, false);

        return new AppViewHolder(v);
    }

    public void applyFilter() {
        getAppFilter().applyFilter();
    }

    /**
     * A null list is replaced by an empty one. visibleApps changes only once the filter publishes,
     * so getItemCount may report the old size until then.
     */
    public void setApps(List apps, boolean restrictToAllowed) {
        if (apps == null)
            apps = new ArrayList();
        this.restrictToAllowed = restrictToAllowed;
        this.apps = apps;

        getAppFilter().applyFilter();
    }

    /**
     * Only stores the flag; it neither refilters nor notifies, so rows already bound keep their
     * look until they are bound again.
     */
    public void setFilterEnabled(boolean enabled) {
        this.restrictToAllowed = enabled;
    }

    @Override
    public int getItemCount() {
        return visibleApps.size();
    }

    @Override
    public void onBindViewHolder(AppListAdapter.AppViewHolder holder, int position) {
        bind(holder, position);
    }

    /**
     * Filter.filter runs performFiltering off the UI thread and publishResults on it, so
     * visibleApps is swapped on the UI thread.
     */
    private class AppFilter extends Filter {
        private StateAwareApplicationModel.AppState stateFilter = null;
        private String textFilter = null;

        public void applyFilter() {
            // The constraint is ignored; filtering uses only stateFilter and textFilter.
            filter(null);
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            List filteredData;

            // With neither filter set, every app is kept, copied into a new list so that later
            // changes to apps do not alter the published rows.
            if (stateFilter == null && TextUtils.isEmpty(textFilter)) {
                filteredData = new ArrayList(apps);
            } else {
                filteredData = new ArrayList();

                for (int i = 0; i < apps.size(); i++) {
                    StateAwareApplicationModel app = (StateAwareApplicationModel) apps.get(i);
                    StateAwareApplicationModel.AppState itemState = app.getState();
                    String title = app.getTitle();

                    // An app is kept only if it passes both checks: a matching state when a state
                    // filter is set, and a title containing the text when a text filter is set.
                    if (stateFilter != null && itemState != stateFilter)
                        continue;

                    // Only the title is lowercased before the contains check, so textFilter is
                    // compared exactly as stored; a null title never matches a non-empty text.
                    if (!TextUtils.isEmpty(textFilter) && (title == null || !title.toLowerCase().contains(textFilter)))
                        continue;

                    filteredData.add(app);
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredData;
            results.count = filteredData.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            visibleApps = (List) filterResults.values;
            // A full notify is used because the filtered list can differ arbitrarily from the
            // previous one.
            notifyDataSetChanged();
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView titleText;
        private final TextView stateText;
        private final ImageView stateIcon;

        private final View container;

        AppViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.stateButtonBarId);
            icon = itemView.findViewById(R.id.appIconId);
            titleText = itemView.findViewById(R.id.titleTextViewId);
            stateText = itemView.findViewById(R.id.stateTextViewId);
            stateIcon = itemView.findViewById(R.id.spinnerIconId);
        }

        private int getPlaceholderRes(StateAwareApplicationModel app) {
            return AppIcons.getIconResId(app.getBundleId(),
                    app.getTitle(),
                    R.drawable.ic_app_placeholder_no_name);
        }

        /**
         * Maps state classes to one of three colors. A schedule state whose restriction type value
         * is 0 gets the allowed color, and any other value gets the blocked color. States not
         * matched here, including null, fall through to the orange color.
         */
        private int getStateColor(Context context, StateAwareApplicationModel.AppState state) {
            if (state instanceof StateAwareApplicationModel.EncouragedAppState
                    || state instanceof StateAwareApplicationModel.AlwaysAllowedAppState) {
                return ContextCompat.getColor(context, R.color.color_state_allowed);
            } else if (state instanceof StateAwareApplicationModel.BlockedAppState
                    || state instanceof StateAwareApplicationModel.PerAppLimitAppState) {
                return ContextCompat.getColor(context, R.color.color_state_blocked);
            } else if (state instanceof StateAwareApplicationModel.PerAppScheduleAppState) {
                if (((StateAwareApplicationModel.PerAppScheduleAppState) state).getRestrictionType().getValue() == 0) {
                    return ContextCompat.getColor(context, R.color.color_state_allowed);
                } else {
                    return ContextCompat.getColor(context, R.color.color_state_blocked);
                }
            }

            return ContextCompat.getColor(context, R.color.color_state_blocked_oragnge);
        }

        void bind(StateAwareApplicationModel app) {
            Context context = icon.getContext();

            int placeholder = getPlaceholderRes(app);

            // Clearing first cancels any load still aimed at this recycled ImageView, so the
            // previous row's icon cannot land here.
            Glide.with(context).clear(icon);

            // The placeholder from AppIcons is used alike while loading, when the load fails and
            // when the URL is null.
            Glide.with(context).load(ServerUrls.iconUrl(app.getBundleId(), userId))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fallback(placeholder)
                    .into(icon);

            titleText.setText(app.getTitle());

            // Example: with restrictToAllowed on, an app in BLOCKED_BY_DEFAULT whose bundle id is
            // absent from allowedApps.getBlockedApps() is blocked; once its id is listed there,
            // its own state is used.
            boolean blocked =
                restrictToAllowed &&
                BlockIntents.BLOCKED_BY_DEFAULT.contains(app.getBundleId()) &&
                !allowedApps.getBlockedApps().contains(app.getBundleId());

            // When the list is not editable, only the icon and title are set; the click listener
            // and state text keep whatever the holder already had.
            if (editable) {
                // A blocked app shows a fresh BlockedAppState instead of its model state, and this
                // same value is what the listener would receive.
                final StateAwareApplicationModel.AppState state =
                        blocked ? new StateAwareApplicationModel.BlockedAppState() : app.getState();
                // The listener is set on every bind so the lambda captures this row's app, not one
                // from an earlier bind of the recycled holder.
                container.setOnClickListener(view -> {
                    if (blocked) {
                        DialogUtils.showDialogFromContext(
                                context,
                                R.drawable.ic_block_red,
                                R.string.appIsBlockedTitle,
                                context.getString(R.string.appIsBlockedMsg, app.getTitle()),
                                0,
                                R.string.OK_BUTTON,
                                null,
                                null,
                                null,
                                true);
                    } else {
                        if (getOuter().stateListener != null)
                            getOuter().stateListener.onStateChanged(app, state);
                    }
                });

                stateText.setTextColor(getStateColor(context, state));

                // Limit states show their limit as a duration in seconds; every other state shows
                // its name resource.
                if (state instanceof StateAwareApplicationModel.PerAppLimitAppState) {
                    long limitSeconds = ((StateAwareApplicationModel.PerAppLimitAppState) state)
                            .getLimitIn(TimeUnit.SECONDS);
                    stateText.setText(DurationFormats.formatDuration(limitSeconds));
                } else {
                    stateText.setText(state.getNameResId());
                }
            }
        }

        private AppListAdapter getOuter() {
            return AppListAdapter.this;
        }
    }

    /**
     * Called from a card tap with the app and the state displayed for it.
     */
    public interface AppStateListener {
        void onStateChanged(StateAwareApplicationModel app, StateAwareApplicationModel.AppState state);
    }
}
