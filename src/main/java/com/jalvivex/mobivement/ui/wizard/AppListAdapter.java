/*
 * Shows a list whose first row is a fixed "add app" entry and whose remaining rows show the given
 * applications. Row 0 calls the add listener when its frame is tapped. Rows 1 and up show the
 * application at index position - 1 with its icon, its text and its state label, plus an edit
 * button that passes that application to the action listener. Rows are recycled through a view
 * holder kept in each view's tag, so each branch sets every view property it uses.
 */
package com.jalvivex.mobivement.ui.wizard;

import app.util.SpinnerUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvivex.core.model.ApplicationWithIcon;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.mobivement.R;

import java.util.List;
import java.util.Map;

public class AppListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Raw map from bundle id to ApplicationWithIcon; an app with no entry gets the platform's
     * default app icon.
     */
    private final Map icons;
    /**
     * Elements are cast to StateAwareApplicationModel in getView, so the list must hold only that
     * type.
     */
    private final List apps;
    private final OnAppActionListener actionListener;
    private final OnAddAppListener addListener;

    public AppListAdapter(Context context, Map icons, List apps, OnAddAppListener addListener, OnAppActionListener actionListener) {
        this.context = context;
        this.icons = icons;
        this.apps = apps;
        this.addListener = addListener;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        // One extra row for the leading "add app" entry; for example, two apps give three rows,
        // and an empty list still shows the add row.
        return apps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound by position in getView, so no item object is returned here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;

        // A recycled view already carries its holder in its tag; only a new view is inflated and
        // given one.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_app, null);
            viewHolder = new AppViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppViewHolder) convertView.getTag();
        }

        int sourceStyleResId;

        if (position > 0) {
            // The add row takes position 0, so application rows are shifted down by one.
            StateAwareApplicationModel app = (StateAwareApplicationModel) apps.get(position - 1);
            ApplicationWithIcon applicationWithIcon = (ApplicationWithIcon) icons.get(app.getBundleId());
            if (applicationWithIcon != null) {
                viewHolder.ivIcon.setImageDrawable(applicationWithIcon.getDrawable());
            } else {
                viewHolder.ivIcon.setImageResource(android.R.drawable.sym_def_app_icon);
            }
            // Clears any add-row click handler left on a recycled view, so tapping an app row's
            // frame does nothing.
            viewHolder.frameLayout.setOnClickListener(null);
            viewHolder.tvDeviceName.setText(app.getText());
            viewHolder.tvAppStatusMessage.setVisibility(View.VISIBLE);
            viewHolder.tvAppStatusMessage.setText(app.getState().getNameResId());
            viewHolder.ivEdit.setVisibility(View.VISIBLE);
            // The lambda captures this row's app, so each bind of the view replaces the handler
            // with one for the app now shown.
            viewHolder.ivEdit.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onAppAction(app);
                }
            });
            sourceStyleResId = R.style.SportsClubTextAppearance;
        } else {
            viewHolder.frameLayout.setOnClickListener(v -> {
                if (addListener != null) {
                    addListener.onAddApp();
                }
            });
            viewHolder.ivIcon.setImageResource(R.drawable.ic_plus);
            viewHolder.tvDeviceName.setText(R.string.add_app);
            // Status text is cleared and hidden, and the edit button is hidden with its handler
            // removed, so nothing from a recycled app row shows through.
            viewHolder.tvAppStatusMessage.setText(null);
            viewHolder.tvAppStatusMessage.setVisibility(View.GONE);
            viewHolder.ivEdit.setVisibility(View.GONE);
            viewHolder.ivEdit.setOnClickListener(null);
            sourceStyleResId = R.style.SportsClubLightTextAppearance;
        }

        // Applied after either branch, so a recycled view always gets the style for the row it now
        // shows.
        SpinnerUtils.setTextAppearanceRes(context, viewHolder.tvDeviceName, sourceStyleResId);

        return convertView;
    }

    public interface OnAppActionListener {
        void onAppAction(StateAwareApplicationModel app);
    }

    public interface OnAddAppListener {
        void onAddApp();
    }
}
