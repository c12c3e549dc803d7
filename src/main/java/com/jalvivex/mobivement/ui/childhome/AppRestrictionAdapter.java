/*
 * Shows apps under restriction in a RecyclerView, grouped into collapsible sections, one per
 * restriction state. setEntries stores the app entries, and rebuildItems flattens them into rows.
 * Each non-empty state gets a header row, followed by its apps only when the header's title
 * resource is in expandedGroups. When no group has apps, the list holds a single footer row
 * instead. Tapping a header toggles its key in expandedGroups and rebuilds the whole list, so
 * expansion state lives in the adapter and survives new entries. Binding chooses colors, corner
 * shapes, badges and click handling for each row type.
 */
package com.jalvivex.mobivement.ui.childhome;

import com.jalvivex.mobivement.ui.reports.ui.DurationFormatter;
import schedule.LocalizedNames;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.jalvivex.core.appmgmt.RestrictionType;
import com.jalvivex.core.model.ApplicationWithIcon;
import com.jalvivex.core.model.StateAwareApplicationModel;

import java.time.DayOfWeek;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class AppRestrictionAdapter extends RecyclerView.Adapter {

    /**
     * These view type codes are stored in each RestrictionItem; getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_RESTRICTION_GROUP = 0;
    private static final int VIEW_TYPE_APP = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * One flat row of the adapter. Which fields matter depends on viewType: group rows use
     * titleRes, count and selected (true when the group is expanded), app rows use app, and footer
     * rows use none.
     */
    private static class RestrictionItem {
        static RestrictionItem createGroupItem(@StringRes int titleRes, int count, boolean selected) {
            return new RestrictionItem(VIEW_TYPE_RESTRICTION_GROUP, titleRes, count, selected, null);
        }

        static RestrictionItem createAppItem(AppEntry app) {
            return new RestrictionItem(VIEW_TYPE_APP, 0, 0, false, app);
        }

        static RestrictionItem createFooterItem() {
            return new RestrictionItem(VIEW_TYPE_FOOTER, 0, 0, false, null);
        }

        private RestrictionItem(int viewType, int titleRes, int count, boolean selected, AppEntry app) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.count = count;
            this.selected = selected;
            this.app = app;
        }

        final int viewType;
        final int titleRes;
        final int count;
        final boolean selected;
        final AppEntry app;
    }

    /**
     * Pairs an installed app with the restriction state that decides its group, its subtitle badge
     * and whether it can be tapped.
     */
    static class AppEntry {
        final ApplicationWithIcon app;
        final StateAwareApplicationModel.AppState state;

        AppEntry(ApplicationWithIcon app, StateAwareApplicationModel.AppState appState) {
            this.app = app;
            this.state = appState;
        }
    }

    /**
     * Receives the tapped app; bindAppItem never wires it for apps in the blocked state.
     */
    interface OnAppClickListener {
        void onAppClick(ApplicationWithIcon app);
    }

    /**
     * Keys are group title string resources, so each title resource doubles as its group's
     * identity. setEntries never clears this set, so an expanded group stays open when the data is
     * refreshed.
     */
    private final Set<Integer> expandedGroups = new HashSet<>();
    /**
     * Both lists start empty, so getItemCount is zero until setEntries runs.
     */
    private List<AppEntry> entries = Collections.emptyList();
    private List<RestrictionItem> items = Collections.emptyList();
    private final OnAppClickListener appClickListener;

    AppRestrictionAdapter(OnAppClickListener listener) {
        this.appClickListener = listener;
    }

    /**
     * Keeps the caller's list as given and regroups it immediately. The list must not be null,
     * since addGroup iterates it.
     */
    void setEntries(List<AppEntry> entries) {
        this.entries = entries;
        rebuildItems();
    }

    /**
     * The final else branch serves VIEW_TYPE_APP and any other code. Each type inflates its own
     * layout with attachToRoot false, because RecyclerView attaches item views itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int typeIndex) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (typeIndex == VIEW_TYPE_RESTRICTION_GROUP) {
            return new GroupViewHolder(inflater.inflate(2131493001, parent, false));
        } else if (typeIndex == VIEW_TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(2131493000, parent, false));
        } else {
            return new AppViewHolder(inflater.inflate(2131492999, parent, false));
        }
    }

    /**
     * Dispatches on the holder class created for the row's view type. App rows also get their card
     * shape here, because the shape depends on neighbouring rows, which shift as groups open and
     * close.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RestrictionItem item = items.get(position);
        if (holder instanceof GroupViewHolder) {
            bindGroupItem((GroupViewHolder) holder, item);
        } else if (holder instanceof FooterViewHolder) {
            // Footer has nothing to bind.
        } else {
            AppViewHolder appHolder = (AppViewHolder) holder;
            bindAppItem(appHolder, item.app);
            applyCardShape(appHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Squares the top corners of every app card and rounds the bottom ones only for the last app
     * before a header or at the end of the list. For rows [header A, app1, app2, header B], app1
     * stays square, while app2 at position 2 is rounded because position 3 is a header. The radius
     * is 8dp converted to pixels, so at density 2.0 it is 16.
     */
    private void applyCardShape(@NonNull AppViewHolder holder, int position) {
        boolean isLastItem = position == items.size() - 1;
        // The !isLastItem check keeps position + 1 within the list.
        boolean isBeforeGroupHeader = !isLastItem
                && items.get(position + 1).viewType == VIEW_TYPE_RESTRICTION_GROUP;
        boolean shouldBeMostRound = isBeforeGroupHeader || isLastItem;
        float radius = holder.itemView.getContext().getResources().getDisplayMetrics().density * 8f;

        // A fresh builder starts with zero-size corners, so each bind replaces whatever shape a
        // recycled card had. The cast below requires the app layout's root to be a
        // MaterialCardView.
        ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder();
        if (shouldBeMostRound) {
            shapeBuilder
                    .setBottomLeftCornerSize(radius)
                    .setBottomRightCornerSize(radius);
        }

        ((MaterialCardView) holder.itemView).setShapeAppearanceModel(shapeBuilder.build());
    }

    /**
     * Groups always appear in this fixed order, whatever the order of entries; within a group,
     * apps keep their order from entries. An entry whose state matches none of the five classes
     * produces no row. notifyDataSetChanged redraws every row, since opening one group can shift
     * the whole flat list.
     */
    private void rebuildItems() {
        List<RestrictionItem> nextItems = new ArrayList<>();
        addGroup(nextItems, StateAwareApplicationModel.AlwaysAllowedAppState.class, 2131820832);
        addGroup(nextItems, StateAwareApplicationModel.EncouragedAppState.class, 2131820836);
        addGroup(nextItems, StateAwareApplicationModel.PerAppLimitAppState.class, 2131820834);
        addGroup(nextItems, StateAwareApplicationModel.PerAppScheduleAppState.class, 2131820835);
        addGroup(nextItems, StateAwareApplicationModel.BlockedAppState.class, 2131820833);

        // The footer row appears only when all five groups are empty, for example when entries is
        // empty.
        if (nextItems.isEmpty()) {
            nextItems.add(RestrictionItem.createFooterItem());
        }

        this.items = nextItems;
        notifyDataSetChanged();
    }

    /**
     * Collects the entries whose state is an instance of type, subclasses included, and adds
     * nothing when none match, so empty groups get no header. Otherwise it adds a header carrying
     * the match count and, if the title resource is in expandedGroups, one app row per match. For
     * example, 3 matching entries add 1 row when collapsed and 4 when expanded.
     */
    private void addGroup(List<RestrictionItem> nextItems, Class<?> type, @StringRes int titleRes) {
        List<AppEntry> result = new ArrayList<>();
        for (AppEntry entry : entries) {
            if (type.isInstance(entry.state)) {
                result.add(entry);
            }
        }
        if (result.isEmpty()) {
            return;
        }

        boolean expandedGroup = expandedGroups.contains(titleRes);
        nextItems.add(RestrictionItem.createGroupItem(titleRes, result.size(), expandedGroup));
        if (expandedGroup) {
            for (AppEntry entry : result) {
                nextItems.add(RestrictionItem.createAppItem(entry));
            }
        }
    }

    /**
     * Colors are chosen by the title resource; any title not matched by the first four branches
     * falls through to the last pair.
     */
    private void bindGroupItem(GroupViewHolder holder, RestrictionItem item) {
        int backgroundRes;
        int titleColorRes;
        int titleRes = item.titleRes;
        if (titleRes == 2131820832) {
            // Always allowed
            backgroundRes = 2131099678;
            titleColorRes = 2131099679;
        } else if (titleRes == 2131820836) {
            // Encouraged
            backgroundRes = 2131099686;
            titleColorRes = 2131099687;
        } else if (titleRes == 2131820834) {
            // Per-app limit
            backgroundRes = 2131099682;
            titleColorRes = 2131099683;
        } else if (titleRes == 2131820835) {
            // Per-app schedule
            backgroundRes = 2131099684;
            titleColorRes = 2131099685;
        } else {
            // Blocked
            backgroundRes = 2131099680;
            titleColorRes = 2131099681;
        }

        Context context = holder.itemView.getContext();
        float radius = context.getResources().getDisplayMetrics().density * 8f;
        int titleColor = ContextCompat.getColor(context, titleColorRes);
        ShapeAppearanceModel.Builder shapeBuilder = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(radius)
                .setTopRightCornerSize(radius);

        // An expanded header keeps its bottom corners square, so it meets the square top of the
        // first app card below it.
        if (!item.selected) {
            shapeBuilder
                    .setBottomLeftCornerSize(radius)
                    .setBottomRightCornerSize(radius);
        }

        holder.card.setShapeAppearanceModel(shapeBuilder.build());
        holder.card.setCardBackgroundColor(ContextCompat.getColor(context, backgroundRes));
        String title = context.getString(titleRes);
        // The visible title combines the group name and its count through a single format string.
        holder.title.setText(context.getString(2131820841, title, item.count));
        holder.title.setTextColor(titleColor);
        Resources resources = context.getResources();
        // The count selects the plural form and also fills the format argument; this text is used
        // only in the content description.
        String countText = resources.getQuantityString(
                2131689474,
                item.count,
                item.count);
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout, and setActivated exposes
        // the expanded state to the icon's drawable state.
        holder.icon.setVisibility(item.count > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.icon.setActivated(item.selected);
        ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(titleColor));

        boolean canExpand = item.count > 0;
        holder.card.setClickable(canExpand);
        holder.card.setFocusable(canExpand);
        // The listener captures titleRes, removes it if present or adds it otherwise, then
        // rebuilds the list. A header with a zero count gets no listener and is not clickable. The
        // listener is replaced on every bind, so a recycled card never keeps another group's key.
        holder.card.setOnClickListener(canExpand ? v -> {
            if (!expandedGroups.remove(titleRes)) {
                expandedGroups.add(titleRes);
            }
            rebuildItems();
        } : null);

        // The spoken description combines the group name, the plural count text and a state string
        // chosen by selected.
        String state = context.getString(item.selected ? 2131820831 : 2131820827);
        String description = context.getString(2131820840, title, countText, state);
        holder.card.setContentDescription(description);
    }

    /**
     * Every branch sets the subtitle's visibility and every call resets click handling, because a
     * recycled holder may still carry an earlier app's badge or listener. Only the per-app limit
     * and per-app schedule states show a subtitle badge. Blocked apps get no click listener and
     * are neither clickable nor focusable.
     */
    private void bindAppItem(AppViewHolder holder, AppEntry entry) {
        Context context = holder.itemView.getContext();
        holder.icon.setImageDrawable(entry.app.getDrawable());
        holder.title.setText(entry.app.getTitle());

        boolean isBlocked = entry.state instanceof StateAwareApplicationModel.BlockedAppState;

        if (entry.state instanceof StateAwareApplicationModel.AlwaysAllowedAppState) {
            hide(holder.subtitle);
        } else if (entry.state instanceof StateAwareApplicationModel.EncouragedAppState) {
            hide(holder.subtitle);
        } else if (entry.state instanceof StateAwareApplicationModel.PerAppLimitAppState) {
            StateAwareApplicationModel.PerAppLimitAppState perAppLimitState = (StateAwareApplicationModel.PerAppLimitAppState) entry.state;
            // The limit is read in seconds and handed to DurationFormatter for display.
            long seconds = perAppLimitState.getLimitIn(TimeUnit.SECONDS);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(DurationFormatter.format(context, seconds));
            styleBadge(holder.subtitle, 2131230855, 2131099702);
        } else if (entry.state instanceof StateAwareApplicationModel.PerAppScheduleAppState) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(describeRestriction(context, ((StateAwareApplicationModel.PerAppScheduleAppState) entry.state).getRestrictionType()));
            styleBadge(holder.subtitle, 2131230847, 2131099685);
        } else {
            hide(holder.subtitle);
        }

        holder.itemView.setClickable(!isBlocked);
        holder.itemView.setFocusable(!isBlocked);
        holder.itemView.setOnClickListener(isBlocked ? null : v -> appClickListener.onAppClick(entry.app));
    }

    /**
     * Applies the background drawable and resolves the text color resource against the badge's own
     * context.
     */
    private void styleBadge(TextView badge, @DrawableRes int backgroundRes, int textColorRes) {
        Context context = badge.getContext();
        badge.setBackgroundResource(backgroundRes);
        badge.setTextColor(ContextCompat.getColor(context, textColorRes));
    }

    /**
     * Builds the schedule text from the weekday text and the time range, then wraps it in one of
     * two format strings; the first is used only when getType() returns 0.
     */
    private String describeRestriction(Context context, RestrictionType restrictionType) {
        String days = describeDays(context, restrictionType.getWeekdaySet());
        // The localized name lists become arrays indexed by slot number, for lookup in nameAt.
        String fromTimeNames[] = LocalizedNames.getFromTimeNames(context).toArray(new String[0]);
        String toTimeNames[] = LocalizedNames.getToTimeNames(context).toArray(new String[0]);
        String range = describeRestrictionRange(context, restrictionType, fromTimeNames, toTimeNames);
        String schedule = context.getString(2131820839, days, range);
        if (restrictionType.getType() == 0) {
            return context.getString(2131820837, schedule);
        } else {
            return context.getString(2131820838, schedule);
        }
    }

    private String describeRestrictionRange(Context context, RestrictionType restrictionType, String[] fromTimeNames, String[] toTimeNames) {
        int startSlot = restrictionType.getStartSlot();
        // A negative end slot is read as slot 47, the last slot.
        int endSlot = normalizeDay(restrictionType.getEndSlot());
        // Slots 0..47 cover the whole day.
        if (startSlot == 0 && endSlot == 47) {
            // For startSlot 0 and endSlot -1, the end becomes 47, so this whole-day text is
            // returned instead of a range.
            return context.getString(2131821837);
        }
        // Otherwise the start slot is named from the from-list and the end slot from the to-list,
        // so the same slot number can read differently at each end.
        return context.getString(
                2131820632,
                nameAt(context, startSlot, fromTimeNames),
                nameAt(context, endSlot, toTimeNames));
    }

    /**
     * Maps any negative slot to 47 and leaves 0 and above unchanged: -1 becomes 47, and 12 stays
     * 12.
     */
    private int normalizeDay(int endSlot) {
        return endSlot < 0 ? 47 : endSlot;
    }

    /**
     * Returns a fixed fallback string when slot is outside 0..47 or past the end of the array. So
     * slot 50, or slot 30 with a 24-name array, gives the fallback instead of throwing.
     */
    private String nameAt(Context context, int slot, String[] names) {
        if (slot >= 0 && slot < 48 && slot < names.length) {
            return names[slot];
        }
        return context.getString(2131821484);
    }

    /**
     * A set of all seven days gives one fixed string and an empty set gives another. Otherwise,
     * short day names in the default locale are joined with ", " in the set's iteration order,
     * giving text such as "Mon, Wed".
     */
    private String describeDays(Context context, Set<DayOfWeek> weekdaySet) {
        if (weekdaySet.size() == DayOfWeek.values().length) {
            return context.getString(2131821020);
        } else if (weekdaySet.isEmpty()) {
            return context.getString(2131820631);
        }
        List<String> selectedDays = new ArrayList<>(weekdaySet.size());
        for (DayOfWeek dayOfWeek : weekdaySet) {
            selectedDays.add(dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()));
        }
        return TextUtils.join(", ", selectedDays);
    }

    private void hide(TextView view) {
        view.setVisibility(View.GONE);
    }

    /**
     * The root view is cast to MaterialCardView, so the group layout's root must be one; the title
     * and icon are looked up once per holder.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final MaterialCardView card;
        final TextView title;
        final ImageView icon;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            card = (MaterialCardView) itemView;
            title = itemView.findViewById(2131296575);
            icon = itemView.findViewById(2131296574);
        }
    }

    /**
     * Looks up the child views once per holder, so binding does not repeat findViewById.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;

        AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(2131296572);
            title = itemView.findViewById(2131296573);
            subtitle = itemView.findViewById(2131296576);
        }
    }

    /**
     * Holds the footer view, which has nothing to bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
