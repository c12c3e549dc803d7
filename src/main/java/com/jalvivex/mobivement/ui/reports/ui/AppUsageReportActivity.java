/*
 * Shows an app usage report for the device passed in the launching intent by rendering each state
 * that a view model emits. Every state goes through showReport, which uses the state's loading
 * flag together with hasLoaded, lastLoadedRange and refreshPending to decide whether to hide
 * content behind skeleton helpers. It then fills the list adapter, the today/yesterday usage-limit
 * summary card and the range label. Range changes go through a bottom-sheet picker that calls the
 * view model's changeRange. Pull-to-refresh is forwarded only for today and sets refreshPending so
 * the next loading states show skeletons. The summary step stores extra apps in the apps field,
 * which the app-list sheet reads later.
 */
package com.jalvivex.mobivement.ui.reports.ui;

import app.control.BlockedAppsSource;

import app.timerange.TimeRangeType;

import app.reportui.ReportListAdapter;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.remote.ServerUrls;
import com.bumptech.glide.Glide;
import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.reports.models.EventReportModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;

import skeleton.ListStateHelper;
import skeleton.ViewStateHelper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AppUsageReportActivity extends BaseActivity implements EmptyCallback {

    /**
     * Key used by createIntent to store the device and by onCreate to read it back; both must use
     * this same constant.
     */
    private static final String EXTRA_DEVICE_MODEL = "com.jalvivex.mobivement.EXTRA_DEVICE_MODEL";
    private AppUsageReportViewModel viewModel;
    private SwipeRefreshLayout swipeRefresh;
    private TextView messageView, checkInText, placeholderText, titleText;
    private View loadingOverlay, emptyOverlay;
    private RecyclerView reportList;
    private Toolbar toolbar;

    private TextView rangeValue;
    private View rangeButton;
    private ViewStateHelper loadingHelper, emptyHelper;
    private ListStateHelper listHelper;
    private View emptyText;

    private DeviceModel device;

    /**
     * Filled by component.inject in injectComponent. onCreate reads viewModelFactory, urlProvider
     * and supportedBrowserProvider, so all three must be set before it runs.
     */
    @Inject
    ServerUrls urlProvider;
    @Inject
    BlockedAppsSource supportedBrowserProvider;

    @Inject
    AppUsageReportViewModel.Factory viewModelFactory;

    private AppUsageAdapter adapter;

    /**
     * Range currently shown, overwritten from every state in setTimeRange. The picker compares
     * against it to skip re-selecting the current range, and onRefresh only reloads when it is
     * today.
     */
    private TimeRangeType timeRange = TimeRangeType.TIME_RANGE_TYPE_TODAY;
    /**
     * Extra apps from the last fully shown summary. It is reset to empty whenever the card is
     * hidden, loading, installing or unavailable, so showAppList and totalDurationSeconds then see
     * no apps.
     */
    private List<EventReportModel> apps = Collections.emptyList();
    private TextView rangeLabel;
    private TextView rangeHint;
    private TextView statusText;
    private ProgressBar usageProgress;
    private TextView summaryText;
    private TextView messageText;
    private View progressLayout;
    private TextView headerLabel;
    private TextView durationText;
    private TextView secondaryLabel;
    private TextView detailText;
    private View dividerFirst;
    private View dividerSecond;
    private View dividerThird;
    private TextView totalText;
    private View listButton;
    private View listIcon;
    private View rangeContainer;
    /**
     * Set only when a non-loading state arrives, together with lastLoadedRange, so showReport can
     * tell a first load apart from a switch to another range.
     */
    private boolean hasLoaded;
    private TimeRangeType lastLoadedRange;
    /**
     * Set by onRefresh and cleared only by a finished state, so every loading state in between is
     * treated as a pull-to-refresh load.
     */
    private boolean refreshPending;
    /**
     * Computed in updateRefreshState for each state and applied by updateRefreshEnabled.
     */
    private boolean refreshAllowed;

    /**
     * Refresh is allowed only when the state permits it; that flag feeds this one method.
     */
    private void updateRefreshEnabled() {
        swipeRefresh.setEnabled(refreshAllowed);
    }

    /**
     * The padding is captured once, before the listener is set, so each insets pass adds the
     * navigation bar height to the original bottom padding instead of stacking. For example, 16 px
     * padding with a 48 px bar always gives 64 px, not 112 px on a second pass. The insets are
     * returned unconsumed so child views still receive them.
     */
    private void applyBottomInset(View content) {
        int left = content.getPaddingLeft();
        int top = content.getPaddingTop();
        int right = content.getPaddingRight();
        int bottom = content.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(content, (view, insets) -> {
            view.setPadding(left, top, right, bottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
            return insets;
        });
    }

    /**
     * Turns the dialog into a full-width sheet pinned to the bottom, with a 32% dim behind it and
     * a transparent window background so the layout's own background shows. It returns without
     * change when the dialog has no window, and it is called again from the show listener.
     */
    private void configureDialogWindow(AppCompatDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.32f;
        params.windowAnimations = R.style.AppUsageDialogAnimation;
        window.setAttributes(params);
    }

    /**
     * A timestamp in the future clamps to 0 and reads as "just now". Otherwise the largest
     * non-zero unit wins. For example, 90 minutes gives hours 1 and days 0, so "one hour ago"; 50
     * hours gives days 2, so the days string with 2; 59 seconds gives minutes 0, so "just now".
     */
    private CharSequence formatTimeAgo(long timestamp) {
        long diffInMillis = Math.max(0, System.currentTimeMillis() - timestamp);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis);
        if (minutes == 0) {
            return getString(R.string.report_details_checked_in_just_now);
        }

        long hours = TimeUnit.MILLISECONDS.toHours(diffInMillis);
        if (hours > 0) {
            long days = TimeUnit.MILLISECONDS.toDays(diffInMillis);
            if (days > 0) {
                return days == 1
                        ? getString(R.string.report_details_checked_in_one_day_ago)
                        : getString(R.string.report_details_checked_in_days_ago, days);
            }

            return hours == 1
                    ? getString(R.string.report_details_checked_in_one_hour_ago)
                    : getString(R.string.report_details_checked_in_hours_ago, hours);
        }

        return getString(R.string.report_details_checked_in_minutes_ago, minutes);
    }

    /**
     * Sums the durations of the stored apps for the app-list title, counting negative durations as
     * zero. With no apps the result is 0.
     */
    private int totalDurationSeconds() {
        int totalDurationSeconds = 0;
        for (EventReportModel event : apps) {
            totalDurationSeconds += Math.max(event.getDurationInSeconds(), 0);
        }

        return totalDurationSeconds;
    }

    /**
     * Builds the intent that starts this screen; onCreate reads the device back with
     * getParcelableExtra under the same key.
     */
    public static Intent createIntent(Context context, DeviceModel device) {
        return new Intent(context, AppUsageReportActivity.class)
                .putExtra(EXTRA_DEVICE_MODEL, device);
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_usage_report);

        device = getIntent().getParcelableExtra(EXTRA_DEVICE_MODEL);
        // The factory receives the device before the provider asks for the view model, so a newly
        // created model is bound to this device. On recreation the provider returns the existing
        // model and the factory is not used again.
        viewModelFactory.setDeviceModel(device);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AppUsageReportViewModel.class);

        titleText = findViewById(R.id.advanced_permission_title);
        titleText.setText(R.string.report_details_screen_title);
        placeholderText = findViewById(R.id.report_not_supported);
        placeholderText.setText(R.string.report_not_supported);
        TextView emptyPlaceholder = findViewById(R.id.report_empty);
        emptyPlaceholder.setText(R.string.report_empty_today);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        swipeRefresh = findViewById(R.id.report_refresh);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));
        swipeRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.speedometerColor));
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        messageView = findViewById(R.id.report_message);
        loadingOverlay = findViewById(R.id.report_loading);
        checkInText = findViewById(R.id.check_in_value);
        emptyOverlay = findViewById(R.id.report_empty_container);

        // Both helpers are switched together with the same blockingLoading flag in showReport; the
        // loading helper also owns the message view.
        loadingHelper = new ViewStateHelper(
                loadingOverlay,
                messageView,
                null,
                new View[]{loadingOverlay}
        );

        emptyHelper = new ViewStateHelper(
                emptyOverlay,
                null,
                null,
                new View[]{emptyOverlay}
        );

        // Shows skeleton rows inflated from the skeleton item layout inside the skeleton container
        // while showReport reports a blocking load.
        listHelper = new ListStateHelper(
                findViewById(R.id.report_skeleton_container),
                (ViewGroup) findViewById(R.id.report_skeleton_list),
                R.layout.view_report_list_item_skeleton,
                1,
                12,
                getResources().getDimensionPixelSize(R.dimen.report_skeleton_item_spacing)
        );

        rangeContainer = findViewById(R.id.app_usage_summary_card);
        rangeLabel = findViewById(R.id.usage_limit_range_label);
        messageText = findViewById(R.id.usage_limit_message);
        statusText = findViewById(R.id.usage_limit_status);
        usageProgress = findViewById(R.id.report_meter);
        summaryText = findViewById(R.id.report_dialog_summary);
        progressLayout = findViewById(R.id.usage_limit_progress_layout);
        headerLabel = findViewById(R.id.usage_limit_header);
        durationText = findViewById(R.id.usage_limit_duration);
        secondaryLabel = findViewById(R.id.usage_limit_secondary);
        detailText = findViewById(R.id.usage_limit_detail);
        dividerFirst = findViewById(R.id.usage_limit_divider_one);
        dividerSecond = findViewById(R.id.usage_limit_divider_progress);
        dividerThird = findViewById(R.id.usage_limit_divider_two);
        rangeHint = findViewById(R.id.usage_limit_range_hint);
        totalText = findViewById(R.id.usage_limit_range_label_small);
        listButton = findViewById(R.id.usage_limit_centered_hit_area);
        listIcon = findViewById(R.id.usage_limit_centered_icon);
        // Opens the extra-apps sheet. setListActionEnabled decides whether the hit area is
        // clickable, and showAppList also returns early when there are no apps.
        listButton.setOnClickListener(v -> showAppList());
        headerLabel.setText(R.string.usage_limit);
        secondaryLabel.setText(R.string.set_limit_for_day_of_week);

        reportList = findViewById(R.id.report_list);
        // Reporting "can scroll up" while the list is not at its top keeps the refresh gesture
        // from starting in the middle of a list scroll.
        swipeRefresh.setOnChildScrollUpCallback((parent, child) ->
                reportList != null && reportList.canScrollVertically(-1));
        // The adapter gets the device, the URL provider, the blocked-apps source and a Glide
        // manager tied to this activity's lifecycle.
        adapter = new AppUsageAdapter(device, urlProvider, supportedBrowserProvider, Glide.with(this));
        reportList.setAdapter(adapter);
        emptyText = findViewById(R.id.report_empty);

        rangeButton = findViewById(R.id.report_range_change);
        rangeValue = findViewById(R.id.report_range_value);
        rangeButton.setOnClickListener(v -> showRangePicker());

        // Every view that showReport touches is looked up above, so states can be rendered as soon
        // as the lifecycle-bound observer starts receiving them.
        viewModel.getState().observe(this, this::showReport);
    }

    @Override
    protected void onDestroy() {
        // Each helper is released only if it was created, which keeps onDestroy from throwing on a
        // null field.
        if (loadingHelper != null) {
            loadingHelper.release();
        }

        if (emptyHelper != null) {
            emptyHelper.release();
        }

        if (listHelper != null) {
            listHelper.release();
        }

        super.onDestroy();
    }

    /**
     * Example run: a first state with loading true and hasLoaded false is an initial load. The
     * next finished state shows content and records TODAY as the last loaded range. Picking
     * YESTERDAY then sends a loading state whose range differs, which counts as a range load. A
     * pull on today sets refreshPending, which counts as a refresh load. A loading state for the
     * same range with no refresh pending blocks nothing and keeps the old rows visible.
     */
    private void showReport(AppUsageReportState state) {
        if (state == null) {
            return;
        }

        // The subtitle shows how long ago the state was last updated, formatted by formatTimeAgo.
        toolbar.setSubtitle(getString(R.string.report_details_deleted_grace, formatTimeAgo(state.updatedAt)));

        // Content is hidden behind skeletons on first load, on range change and on pull-to-refresh.
        boolean initialLoading = state.loading && !hasLoaded;
        boolean rangeLoading = state.loading && hasLoaded && state.timeRange != lastLoadedRange;
        boolean pullToRefreshLoading = state.loading && refreshPending && !initialLoading && !rangeLoading;
        boolean blockingLoading = initialLoading || rangeLoading || pullToRefreshLoading;

        // The message shows loading text during a blocking load and the total used time otherwise.
        messageView.setText(blockingLoading
                ? getString(R.string.report_loading)
                : DurationFormatter.format(this, state.getUsedTime(TimeUnit.SECONDS)));

        updateCheckIn();
        updateSummary(state);
        loadingHelper.setLoading(blockingLoading, false);
        emptyHelper.setLoading(blockingLoading, false);
        listHelper.setLoading(blockingLoading);
        // Rows are emptied during a blocking load so stale items never show under the skeletons.
        adapter.setItems(blockingLoading ? Collections.emptyList() : state.items);
        placeholderText.setVisibility(blockingLoading ? View.GONE : View.VISIBLE);
        reportList.setVisibility(blockingLoading || state.items.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty text also checks state.loading, so it stays hidden during a non-blocking
        // reload and appears only once a finished state has no items.
        emptyText.setVisibility(blockingLoading || !state.items.isEmpty() || state.loading ? View.GONE : View.VISIBLE);
        ((TextView) emptyText).setText(
                state.timeRange == TimeRangeType.TIME_RANGE_TYPE_TODAY
                        ? R.string.report_empty_today
                        : R.string.report_empty);

        // The range label follows the state rather than the picker, so a selection shows only
        // after the view model emits it.
        setTimeRange(state.timeRange);

        // Runs before hasLoaded and lastLoadedRange change, so it sees the flags computed for this
        // same state.
        updateRefreshState(state, initialLoading, rangeLoading);

        // Only finished states mark a range as loaded. If a loading state set lastLoadedRange, the
        // range-load check would be false for the rest of that load.
        if (!state.loading) {
            hasLoaded = true;
            lastLoadedRange = state.timeRange;
        }
    }

    /**
     * The card appears only for today or yesterday and only when the state is not loading. It has
     * three branches: installing, unavailable and the normal summary. Each early branch clears
     * apps and disables the list action before returning.
     */
    private void updateSummary(AppUsageReportState state) {
        boolean visible = isRecentRange(state.timeRange);
        rangeContainer.setVisibility(visible && !state.loading ? View.VISIBLE : View.GONE);

        if (!visible || state.loading) {
            apps = Collections.emptyList();
            setListActionEnabled(false);
            return;
        }

        boolean yesterday = state.timeRange == TimeRangeType.TIME_RANGE_TYPE_YESTERDAY;
        rangeLabel.setText(yesterday ? R.string.app_usage_yesterday_title : R.string.app_usage_today_title);
        rangeHint.setText(yesterday
                ? R.string.app_usage_yesterday_subtitle
                : R.string.app_usage_today_subtitle);

        if (state.isInstalling()) {
            apps = Collections.emptyList();
            statusText.setText(R.string.app_usage_installing_title);
            statusText.setTextColor(ContextCompat.getColor(this, R.color.white));
            messageText.setText(R.string.app_usage_installing_message);
            messageText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            usageProgress.setVisibility(View.GONE);
            summaryText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            setListActionEnabled(false);
            return;
        }

        if (state.isUnavailable()) {
            apps = Collections.emptyList();
            statusText.setText(yesterday
                    ? R.string.app_usage_unavailable_yesterday_title
                    : R.string.app_usage_unavailable_today_title);
            statusText.setTextColor(ContextCompat.getColor(this, R.color.white));
            messageText.setText(yesterday
                    ? R.string.app_usage_unavailable_yesterday_message
                    : R.string.app_usage_unavailable_today_message);
            messageText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            usageProgress.setVisibility(View.GONE);
            summaryText.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            setListActionEnabled(false);
            return;
        }

        // Normal summary. Any extra seconds turn on the dividers, the detail text and, when extra
        // apps exist, the list action.
        TimeUnit seconds = TimeUnit.SECONDS;
        long usedSeconds = state.getUsedTime(seconds);
        int limitSeconds = state.getLimitSeconds();
        String usedDuration = DurationFormatter.format(this, usedSeconds);
        String limitDuration = DurationFormatter.format(this, limitSeconds);
        String rangeDuration = DurationFormatter.format(this, state.getRemainingTime(seconds));
        boolean showDetails = state.extraSeconds > 0;

        messageText.setVisibility(View.GONE);
        durationText.setText(DurationFormatter.format(this, state.usageLimitSeconds));
        detailText.setText(state.extraSeconds > 0
                ? getString(R.string.app_usage_total_detail,
                DurationFormatter.format(this, state.extraSeconds))
                : getString(R.string.app_usage_total_empty));
        totalText.setText(limitDuration);
        dividerFirst.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        dividerSecond.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        dividerThird.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        statusText.setVisibility(View.VISIBLE);
        usageProgress.setVisibility(View.VISIBLE);
        summaryText.setVisibility(View.VISIBLE);
        summaryText.setText(getString(R.string.app_usage_progress_summary, usedDuration, limitDuration));
        progressLayout.setVisibility(View.VISIBLE);
        List<EventReportModel> reports = state.extraApps;
        apps = reports != null ? reports : Collections.emptyList();
        setListActionEnabled(showDetails && !apps.isEmpty());

        String limitMessage;
        int progressDrawable;
        if (state.isLimitExceeded()) {
            limitMessage = getString(R.string.app_usage_limit_exceeded_status);
            statusText.setText(limitMessage);
            statusText.setTextColor(ContextCompat.getColor(this, R.color.limitExceededTextColor));
            progressDrawable = R.drawable.report_dialog_progress_exceeded;
        } else {
            limitMessage = yesterday
                    ? getString(R.string.app_usage_limit_status_yesterday, rangeDuration)
                    : getString(R.string.app_usage_limit_status, rangeDuration);
            statusText.setText(limitMessage);
            statusText.setTextColor(ContextCompat.getColor(this, R.color.white));
            progressDrawable = R.drawable.report_dialog_progress;
        }

        // The maximum is floored at 1 so a zero limit never sets a maximum of 0, and progress is
        // capped at the limit. For example, 5400 s used against a 3600 s limit gives max 3600 and
        // progress 3600, a full bar; a limit of 0 gives max 1 and progress 0.
        updateProgress(progressDrawable, Math.max(limitSeconds, 1), Math.min((int) usedSeconds, limitSeconds));
        usageProgress.setContentDescription(getString(
                R.string.app_usage_progress_content_description,
                usedDuration,
                limitDuration,
                limitMessage));
    }

    /**
     * The drawable is mutated so state changes on it do not spread to other users of the same
     * resource. Progress is set to 0 before the real value so the newly set drawable gets its
     * level even when the value has not changed. jumpDrawablesToCurrentState then skips any
     * transition animation.
     */
    private void updateProgress(int drawableResId, int maximum, int progress) {
        Drawable progressDrawable = ContextCompat.getDrawable(this, drawableResId);
        if (progressDrawable != null) {
            usageProgress.setProgressDrawable(progressDrawable.mutate());
        }

        usageProgress.setMax(maximum);
        usageProgress.setProgress(0);
        usageProgress.setProgress(progress);
        usageProgress.jumpDrawablesToCurrentState();
        usageProgress.invalidate();
    }

    /**
     * Disabling also clears the content description and hides the icon, so accessibility services
     * do not announce an action that does nothing.
     */
    private void setListActionEnabled(boolean enabled) {
        listButton.setClickable(enabled);
        listButton.setFocusable(enabled);
        listButton.setContentDescription(enabled ? getString(R.string.app_usage_show_applications_content_description) : null);
        listIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The refresh gesture is allowed only for today and never during an initial or range load; it
     * stays enabled during a refresh load. The spinner is always stopped because skeletons show
     * progress instead. refreshPending is cleared only by a finished state.
     */
    private void updateRefreshState(AppUsageReportState state, boolean initialLoading, boolean rangeLoading) {
        refreshAllowed = state.timeRange == TimeRangeType.TIME_RANGE_TYPE_TODAY
                && !initialLoading
                && !rangeLoading;
        updateRefreshEnabled();
        swipeRefresh.setRefreshing(false);
        if (!state.loading) {
            refreshPending = false;
        }
    }

    /**
     * Updates the visible range label and the button's spoken description, which combines the
     * range label with the range name.
     */
    private void setTimeRange(TimeRangeType range) {
        timeRange = range;
        rangeValue.setText(range.getTextResId());
        rangeButton.setContentDescription(getString(
                R.string.report_range_button_content_description,
                getString(R.string.report_range_label),
                getString(range.getTextResId())));
    }

    /**
     * Hidden when there is no device or no check-in delay. Otherwise DateUtils gives a relative
     * time with minute resolution that switches to an absolute date after a week.
     */
    private void updateCheckIn() {
        if (device == null || !device.hasCheckInDelay()) {
            checkInText.setVisibility(View.GONE);
            return;
        }

        CharSequence timeAgo = DateUtils.getRelativeDateTimeString(
                this,
                device.getCheckedInDate(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS,
                0);
        checkInText.setText(getString(R.string.checked_in_time_template, timeAgo));
        checkInText.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one row per TimeRangeType value and marks the current range with a colour, a check icon
     * and a "selected" description. A tap always dismisses the sheet, but it asks the view model
     * only for a different range; the new range reaches the screen later through a state.
     */
    private void showRangePicker() {
        AppCompatDialog bottomSheetDialog = new AppCompatDialog(this, R.style.AppUsageBottomSheetDialog);
        configureDialogWindow(bottomSheetDialog);
        View content = LayoutInflater.from(this)
                .inflate(R.layout.view_report_range_sheet, null);

        LinearLayout options = content.findViewById(R.id.report_range_options);
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        for (TimeRangeType range : TimeRangeType.values()) {
            View option = layoutInflater.inflate(R.layout.item_report_range_option, options, false);
            TextView title = option.findViewById(R.id.report_range_option_title);
            ImageView check = option.findViewById(R.id.report_range_option_check);
            boolean selected = range == timeRange;

            title.setText(range.getTextResId());
            title.setTextColor(ContextCompat.getColor(this,
                    selected ? R.color.rangeOptionSelectedColor : R.color.white));
            check.setVisibility(selected ? View.VISIBLE : View.GONE);
            option.setContentDescription(selected
                    ? getString(
                    R.string.report_range_option_selected_content_description,
                    getString(R.string.report_range_label),
                    getString(range.getTextResId()))
                    : getString(range.getTextResId()));
            option.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                if (range != timeRange) {
                    viewModel.changeRange(range);
                }
            });

            options.addView(option);
        }

        applyBottomInset(content);
        bottomSheetDialog.setContentView(content);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // Once the sheet is showing, the window attributes are applied again and insets are
        // requested so the bottom-inset listener runs on the attached content.
        bottomSheetDialog.setOnShowListener(dialog -> {
            configureDialogWindow(bottomSheetDialog);
            ViewCompat.requestApplyInsets(content);
        });
        bottomSheetDialog.show();
    }

    /**
     * The usage-limit summary exists only for these two ranges; every other range hides the card.
     */
    private boolean isRecentRange(TimeRangeType range) {
        return range == TimeRangeType.TIME_RANGE_TYPE_TODAY
                || range == TimeRangeType.TIME_RANGE_TYPE_YESTERDAY;
    }

    /**
     * Returns early unless the last normal summary stored extra apps. The title picks its plural
     * form by app count and includes the total from totalDurationSeconds.
     */
    private void showAppList() {
        if (apps.isEmpty()) {
            return;
        }

        AppCompatDialog bottomSheetDialog = new AppCompatDialog(this, R.style.AppUsageBottomSheetDialog);
        configureDialogWindow(bottomSheetDialog);
        View content = LayoutInflater.from(this).inflate(R.layout.view_app_usage_app_list_sheet, null);
        TextView title = content.findViewById(R.id.app_usage_app_list_title);
        RecyclerView appList = content.findViewById(R.id.app_usage_app_list);

        title.setText(getResources().getQuantityString(
                R.plurals.app_usage_system_apps_total_value,
                apps.size(),
                DurationFormatter.format(this, totalDurationSeconds()),
                apps.size()));
        appList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned on only above four rows, matching sizeAppList, which caps the
        // list height at four rows.
        appList.setNestedScrollingEnabled(apps.size() > 4);
        appList.setLayoutParams(sizeAppList(appList.getLayoutParams()));

        ReportListAdapter listAdapter = new ReportListAdapter(urlProvider, null, null);
        appList.setAdapter(listAdapter);
        // The adapter receives the same list held in apps when the sheet opens; it is not
        // refreshed if a later state replaces apps.
        listAdapter.setReports(apps);

        applyBottomInset(content);
        bottomSheetDialog.setContentView(content);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setOnShowListener(dialog -> {
            configureDialogWindow(bottomSheetDialog);
            ViewCompat.requestApplyInsets(content);
        });
        bottomSheetDialog.show();
    }

    /**
     * For ranges other than today the gesture is stopped and nothing reloads; refreshAllowed
     * normally keeps the gesture disabled there anyway. For today the spinner is hidden at once
     * and refreshPending makes the following loading states show skeletons instead.
     */
    private void onRefresh() {
        if (timeRange != TimeRangeType.TIME_RANGE_TYPE_TODAY) {
            refreshPending = false;
            swipeRefresh.setRefreshing(false);
            return;
        }

        refreshPending = true;
        swipeRefresh.setRefreshing(false);
        viewModel.reloadIfToday();
    }

    /**
     * Up to four apps, the list wraps its content. Above four, it is fixed at four row heights and
     * scrolls. For example, six apps with a 56 px row height give a 224 px list.
     */
    private ViewGroup.LayoutParams sizeAppList(ViewGroup.LayoutParams params) {
        if (apps.size() <= 4) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            return params;
        }

        params.height = 4 * getResources()
                .getDimensionPixelSize(R.dimen.report_app_height);
        return params;
    }
}
