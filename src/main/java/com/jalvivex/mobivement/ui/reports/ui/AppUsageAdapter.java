/*
 * Shows one row per app in an app-usage report list. The adapter holds a list of ReportItem
 * entries. For each row, bind checks whether the item's bundleId is in the BlockedAppsSource list,
 * builds an optional callback that opens the browsing-history report, and resolves a remote icon
 * URI before handing everything to UsageViewHolder.bind. The holder fills in the title, the
 * formatted usage time, a limit or blocked label and an optional action link, then re-anchors the
 * icon and title constraints depending on whether any extra content is shown. A local icon from
 * AppIcons is set at once; when an icon URI exists, Glide replaces it and uses the same local icon
 * as placeholder, error and fallback image.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.control.BlockedAppsSource;

import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.reports.models.AppUsageReportModel;

import common.NoValue;

import app.icons.AppIcons;

import java.util.Collections;
import java.util.List;

import app.reports.ReportType;

import app.remote.ServerUrls;

import util.Callback;

public class AppUsageAdapter extends RecyclerView.Adapter {
    /**
     * Starts as the shared empty list, so getItemCount returns zero before setItems is called;
     * bind casts every entry to ReportItem, so any list given to setItems must hold only those.
     */
    private List items = Collections.EMPTY_LIST;
    private final DeviceModel deviceModel;
    private final ServerUrls urlProvider;
    /**
     * Its getBlockedApps list is used here only as a set of bundle ids that count as browsers; a
     * match gives the row a link to the browsing-history report.
     */
    private final BlockedAppsSource browserApps;
    private final RequestManager requestManager;

    public AppUsageAdapter(DeviceModel deviceModel, ServerUrls urlProvider, BlockedAppsSource browserApps,
            RequestManager requestManager) {
        this.deviceModel = deviceModel;
        this.urlProvider = urlProvider;
        this.browserApps = browserApps;
        this.requestManager = requestManager;
    }

    @Override
    public UsageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new UsageViewHolder(inflater.inflate(2131492992, parent, false));
    }

    /**
     * Keeps the caller's list reference as given and redraws every row, because no per-item change
     * information is computed.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is the row position itself, so ids follow positions rather than item identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((UsageViewHolder) holder, position);
    }

    /**
     * Gathers the per-row inputs that depend on adapter state (device, URL provider, browser list,
     * a label string) and passes them to UsageViewHolder.bind.
     */
    public void bind(UsageViewHolder holder, int position) {
        ReportItem item = (ReportItem) items.get(position);
        AppUsageReportModel model = item.model;
        Context context = holder.itemView.getContext();
        boolean isBrowser = browserApps.getBlockedApps().contains(model.bundleId);
        // Stays null and is what gets passed when the model has no icon URL, so the holder then
        // keeps only the local icon.
        Uri iconUri = null;
        Callback historyCallback;
        if (isBrowser) {
            // browsers link to the browsing history report
            historyCallback = value -> context.startActivity(
                    ReportActivity.createIntent(context, deviceModel, ReportType.BROWSING_HISTORY));
        } else {
            historyCallback = null;
        }
        // An empty or null iconUrl yields a null URI, and the holder then skips the Glide load.
        holder.bind(item, requestManager, !TextUtils.isEmpty(model.iconUrl) ? urlProvider.getIconUri(model.iconUrl) : iconUri,
                historyCallback, context.getString(2131820692));
    }

    static class UsageViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView usageView;
        private TextView limitView;
        private TextView actionView;

        public UsageViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(2131296407);
            titleView = (TextView) view.findViewById(2131296408);
            usageView = (TextView) view.findViewById(2131296411);
            limitView = (TextView) view.findViewById(2131296406);
            actionView = (TextView) view.findViewById(2131296405);
        }

        // dims the whole text and shows the given parts in full color
        private CharSequence highlight(String text, int color, String... parts) {
            SpannableString string = new SpannableString(text);
            // An alpha of 178 out of 255 turns the given color into its faded form for the text
            // outside the highlighted parts.
            int dimmed = ColorUtils.setAlphaComponent(color, 178);
            string.setSpan(new ForegroundColorSpan(dimmed), 0, string.length(), 33);
            // Each part is searched from the end of the previous match, so repeated values land on
            // successive occurrences; with parts "1 h" and "1 h" in "1 h left of 1 h", the first
            // match is at 0, the next search starts at 3 and finds the later "1 h" at 12.
            int searchFrom = 0;
            for (String part : parts) {
                int indexOf = text.indexOf(part, searchFrom);
                // If no occurrence follows the previous match, for example when the formatted
                // string puts the parts in another order, the search restarts from the beginning
                // of the text.
                if (indexOf < 0) {
                    indexOf = text.indexOf(part);
                }
                // A part missing from the text is skipped; its text stays faded and searchFrom is
                // left unchanged for the next part.
                if (indexOf >= 0) {
                    searchFrom = part.length() + indexOf;
                    string.setSpan(new ForegroundColorSpan(color), indexOf, searchFrom, 33);
                }
            }
            return string;
        }

        /**
         * Switches the icon and title between two constraint sets: one binds the icon at its top
         * only and ties the title's top to the icon's top, the other binds both views at top and
         * bottom. setLayoutParams is called afterwards so the changed params take effect on this
         * recycled row.
         */
        private void setTopAligned(boolean topAligned) {
            ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) iconView.getLayoutParams();
            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            if (topAligned) {
                iconParams.topToTop = 0;
                iconParams.bottomToBottom = -1;
                titleParams.topToTop = iconView.getId();
                titleParams.bottomToBottom = -1;
            } else {
                iconParams.topToTop = 0;
                iconParams.bottomToBottom = 0;
                titleParams.topToTop = 0;
                titleParams.bottomToBottom = 0;
            }
            iconView.setLayoutParams(iconParams);
            titleView.setLayoutParams(titleParams);
        }

        public void bind(ReportItem item, RequestManager requestManager, Uri iconUri, Callback historyCallback,
                String historyLabel) {
            AppUsageReportModel model = item.model;
            Context context = itemView.getContext();
            // Cancels any Glide request left over from the previous item bound to this recycled
            // holder, so a late image cannot land on the wrong row.
            requestManager.clear(iconView);
            // The local icon is looked up by bundle id and title, with a default resource when
            // nothing matches; it is shown at once and reused as Glide's placeholder, error and
            // fallback.
            int iconRes = AppIcons.getIconResId(model.bundleId, model.title, 2131231023);
            iconView.setImageResource(iconRes);
            titleView.setText(model.title);
            usageView.setText(DurationFormatter.format(context, model.getUsage()));
            // Resets the limit view before the branches because a recycled holder still carries
            // the previous row's text, visibility and description.
            limitView.setVisibility(8);
            limitView.setContentDescription(null);
            boolean hasExtraInfo = item.hasLimit() || item.blocked;
            if (item.hasLimit()) {
                String limit = DurationFormatter.format(context, item.limit.intValue());
                limitView.setVisibility(0);
                // A reached limit highlights only the limit value; otherwise both the remaining
                // time and the limit are highlighted, with a different color and background.
                if (item.isLimitReached()) {
                    int color = ContextCompat.getColor(context, 2131099700);
                    limitView.setText(highlight(context.getString(2131820656, limit), color, limit));
                    limitView.setBackgroundResource(2131230854);
                    limitView.setTextColor(color);
                } else {
                    String remaining = DurationFormatter.format(context, item.getRemaining());
                    int color = ContextCompat.getColor(context, 2131099704);
                    limitView.setText(highlight(context.getString(2131820657, remaining, limit), color, remaining, limit));
                    limitView.setBackgroundResource(2131230856);
                    limitView.setTextColor(color);
                }
                // The accessibility description combines usage, limit and the label text just set,
                // so it reads whichever of the two limit texts was chosen.
                limitView.setContentDescription(context.getString(2131820658, DurationFormatter.format(context, model.getUsage()),
                        DurationFormatter.format(context, item.limit.intValue()), limitView.getText()));
            } else if (item.blocked) {
                limitView.setText(2131820641);
                limitView.setVisibility(0);
                limitView.setBackgroundResource(2131230856);
                limitView.setTextColor(ContextCompat.getColor(context, 2131099704));
            } else {
                limitView.setText(null);
            }
            // The top-aligned layout is chosen whenever a limit label, blocked label or history
            // link is present.
            setTopAligned(hasExtraInfo || historyCallback != null);
            if (historyCallback != null) {
                actionView.setText(historyLabel);
                actionView.setVisibility(0);
                // The callback takes a value but the click carries none, so NoValue.get() is
                // passed.
                actionView.setOnClickListener(view -> historyCallback.invoke(NoValue.get()));
                actionView.setContentDescription(historyLabel);
            } else {
                actionView.setText(null);
                actionView.setVisibility(8);
                actionView.setOnClickListener(null);
                actionView.setContentDescription(null);
            }
            // With no URI the local icon set above remains; otherwise Glide loads the remote icon
            // into the same view.
            if (iconUri != null) {
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.load(iconUri).error(iconRes)).placeholder(iconRes))
                        .fallback(iconRes)).into(iconView);
            }
        }
    }
}
