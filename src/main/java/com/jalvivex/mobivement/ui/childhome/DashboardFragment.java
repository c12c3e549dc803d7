/*
 * Builds the child's home screen: today's time limit with a progress bar and a request-time
 * button, recent app usage, a list of quick-launch apps, a row that opens the contacts screen, and
 * a banner offering purchase or enabling protection. Usage comes from a fragment-scoped view
 * model; quick apps and the contacts flag come from an AsyncDataLoader. Both are observed with the
 * view lifecycle in onViewCreated. onResume registers for four broadcasts and refreshes the
 * banner, limits and loader, and onPause unregisters them. The timeRequestSent flag links the
 * request flow, the limit views and saved instance state.
 */
package com.jalvivex.mobivement.ui.childhome;

import appusage.AppUsageModel2;
import appusage.AppUsageViewModel;
import com.jalvivex.mobivement.ui.reports.ui.DurationFormatter;

import app.util.StringUtils;
import app.util.SwitchProtectionScheduler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.agent.NotificationActions;
import app.core2.AppLogger;
import app.dayLimit.DailyLimitPolicyProvider;
import app.dayLimit.DayLimitRestrictionManager;
import app.firebase.AvatarLoadCallback;
import app.firebase.FirebaseService;
import app.settings.BroadcastActions;
import app.settings.EditableSettingsStorage;
import app.usage.AppUsageAdapter;
import app.usage.AppUsageViewModelFactory;

import blockoverlay.TextIconFormatter;

import com.google.android.material.snackbar.Snackbar;
import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.appmgmt.TimeTablePolicyProvider;
import com.jalvivex.core.model.ApplicationWithIcon;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.model.DeviceStatusModel;
import com.jalvivex.core.model.TimeTablePolicyModel;
import com.jalvivex.core.ui.SafeBrowserUiHelper;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.AsyncDataLoader;
import com.jalvivex.mobivement.ui.DateTextFormatter;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.messages.MessengerActivity;

import app.result.Result;

import notifications.NotificationService;

import banner.BannerHelper;

import storage.DeviceStorage;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;

/**
 * Child dashboard: day limit and time requests, app usage, quick apps, contacts entry and
 * the protection banner.
 */
public class DashboardFragment extends Fragment implements notifications.NotificationListener {

    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    PurchaseFlow purchaseFlow;
    @Inject
    NotificationService notificationService;
    @Inject
    TimeTablePolicyProvider timeTablePolicyProvider;
    @Inject
    FirebaseService firebaseService;
    @Inject
    DayLimitRestrictionManager dayLimitRestrictionManager;
    @Inject
    DeviceStorage deviceStorage;
    @Inject
    SafeBrowserUiHelper uiHelper;
    @Inject
    SwitchProtectionScheduler switchProtectionHelper;
    @Inject
    DailyLimitPolicyProvider dailyLimitPolicyProvider;
    @Inject
    ExecutorService executorService;
    @Inject
    AppLogger logger;
    @Inject
    ChildHomeDataSource accessDataProvider;
    @Inject
    AppUsageViewModelFactory appUsageStatsViewModelFactory;
    @Inject
    MobivementContext mobivementContext;

    private final BannerHelper bannerHelper = new BannerHelper();
    /**
     * Created in onCreateView and closed and nulled in onDestroyView, so it is null whenever no
     * view exists; refreshAppUsage checks for that.
     */
    private AsyncDataLoader accessLoader;
    private TextView protectionBanner;
    private View snackbarAnchor;
    private ProgressBar limitProgress;
    private TextView limitTitle;
    private TextView limitSubtitle;
    private Button actionButton;
    private TextView emptyText;
    /**
     * True after a request was sent while the timetable blocks use. It keeps the request button
     * disabled, survives recreation through the saved state, and is cleared by updateDayLimitViews
     * once the timetable no longer blocks.
     */
    private boolean timeRequestSent;
    private AppUsageViewModel usageViewModel;
    private RecyclerView appUsageList;
    private AppUsageAdapter appUsageAdapter;
    private View appsSection;
    private View appAccessRow;
    /**
     * Null when the layout has no inline list; applyDashboardData then skips filling it.
     */
    private AppRestrictionAdapter contactsAdapter;
    private View contactsAccessRow;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before injection so that setupLimitViews can show the right button state on the
        // first view.
        timeRequestSent = savedInstanceState != null && savedInstanceState.getBoolean(STATE_TIME_REQUEST_SENT);
        MobivementApplication.getInstance().getComponent().inject(this);
        // Scoped to the fragment rather than to its view, so usage data outlives view re-creation.
        usageViewModel = ViewModelProviders.of(this, appUsageStatsViewModelFactory).get(AppUsageViewModel.class);
        purchaseFlow.initialize();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_dashboard, container, false);

        setupToolbar(view);
        snackbarAnchor = view.findViewById(R.id.dashboard_scroll_view);
        if (snackbarAnchor instanceof NestedScrollView) {
            ((NestedScrollView) snackbarAnchor).setNestedScrollingEnabled(false);
        }
        setupLimitViews(view);
        setupAppList(view);
        contactsAccessRow = view.findViewById(R.id.dashboard_contacts_row);
        contactsAccessRow.setOnClickListener(v -> getParentFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, ContactsAccessFragment.newInstance())
                .addToBackStack(ContactsAccessFragment.class.getSimpleName())
                .commit());
        // Both sections stay hidden until the loader delivers its first DashboardData.
        appsSection.setVisibility(View.GONE);
        contactsAccessRow.setVisibility(View.GONE);
        // The supplier runs off the main thread and reads the restricted apps and whether any
        // contact exists in one pass; the result reaches applyDashboardData through the observer
        // set in onViewCreated.
        accessLoader = new AsyncDataLoader(executorService, () -> new DashboardData(
                accessDataProvider.getRestrictedApps(),
                accessDataProvider.hasAnyContact()), logger);
        protectionBanner = view.findViewById(R.id.protection_banner);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closed before the view fields are nulled so that no late load result targets a destroyed
        // view.
        accessLoader.close();
        accessLoader = null;
        protectionBanner = null;
        snackbarAnchor = null;
        limitProgress = null;
        limitTitle = null;
        limitSubtitle = null;
        actionButton = null;
        emptyText = null;
        appUsageList = null;
        appUsageAdapter = null;
        appAccessRow = null;
        appsSection = null;
        contactsAdapter = null;
        contactsAccessRow = null;
        super.onDestroyView();
    }

    private void setupToolbar(@NonNull View view) {
        ((BaseMaterialActivity) requireActivity()).applyEdgeToEdgeInsetsToView(view, true);
        Toolbar toolbar = view.findViewById(R.id.top_nav_toolbar);
        toolbar.inflateMenu(R.menu.menu_child_dashboard);
        toolbar.setTitle(mobivementContext.getAppName());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_messages) {
                    startActivity(MessengerActivity.createIntent(requireContext()));
                    return true;
                }
                if (item.getItemId() == R.id.menu_settings) {
                    getParentFragmentManager().beginTransaction()
                            .replace(R.id.fragmentContainer, ChildSettingsFragment.newInstance())
                            .addToBackStack(ChildSettingsFragment.class.getSimpleName())
                            .commit();
                    return true;
                }
                return false;
            }
        });
    }

    private void setupAppList(View view) {
        appAccessRow = view.findViewById(R.id.dashboard_apps_row);
        appsSection = view.findViewById(R.id.dashboard_apps_section);
        // A layout without a separate section wrapper falls back to the row itself, so visibility
        // toggling in applyDashboardData still works.
        if (appsSection == null) {
            appsSection = appAccessRow;
        }
        RecyclerView contactsPreviewList = view.findViewById(R.id.dashboard_contacts_list);
        if (contactsPreviewList == null) {
            // Layout without the inline list: the row opens the app access screen.
            appAccessRow.setOnClickListener(v -> openAppAccess());
            return;
        }
        contactsPreviewList.setNestedScrollingEnabled(false);
        // Tapping a quick app starts it directly through the package manager.
        contactsAdapter = new AppRestrictionAdapter(item -> launchApp(item));
        contactsPreviewList.setAdapter(contactsAdapter);
    }

    private void openAppAccess() {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, AppAccessFragment.newInstance())
                .addToBackStack(AppAccessFragment.class.getSimpleName())
                .commit();
    }

    private void setupLimitViews(View view) {
        limitProgress = view.findViewById(R.id.dashboard_limit_progress);
        limitTitle = view.findViewById(R.id.dashboard_limit_title);
        limitSubtitle = view.findViewById(R.id.dashboard_limit_subtitle);
        actionButton = view.findViewById(R.id.dashboard_request_options);
        // Restores the sent state after re-creation, e.g. a rotation right after sending keeps the
        // button disabled.
        setRequestButtonText(timeRequestSent ? R.string.request_sent : R.string.request_time);
        actionButton.setEnabled(!timeRequestSent);
        actionButton.setOnClickListener(v -> onRequestClicked());

        emptyText = view.findViewById(R.id.dashboard_usage_empty);
        appUsageList = view.findViewById(R.id.dashboard_usage_list);
        appUsageList.setNestedScrollingEnabled(false);
        appUsageAdapter = new AppUsageAdapter(new AppUsageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AppUsageModel2.AppUsageItem item) {
                launchAppFromUsage(item);
            }
        });
        appUsageList.setAdapter(appUsageAdapter);
        // Fills the limit views immediately rather than waiting for onResume.
        updateDayLimitViews();
    }

    private void onRequestClicked() {
        // Ignores taps while a request is already marked as sent.
        if (timeRequestSent) return;
        final List devices = deviceStorage.getPendingDevices();
        // With no pending devices there is no recipient, so an explanatory dialog is shown instead
        // of the message input.
        if (devices.isEmpty()) {
            DialogUtils.showSimpleDialog(requireActivity(), 0, R.string.no_available_profiles,
                    getString(R.string.no_available_profiles_hint, getString(R.string.mdm_short_name)),
                    0, R.string.ok, null, null);
            return;
        }
        DialogUtils.showTextInputDialog(requireActivity(), R.drawable.ic_time_in_24dp,
                R.string.request_time, R.string.request_time_enter_message,
                android.R.string.cancel, R.string.send, message ->
                        requestTime(devices, message));
    }

    private void requestTime(final List<DeviceModel> devices, final String message) {
        actionButton.setEnabled(false);
        setRequestButtonText(R.string.requesting_time);
        // A blank message is replaced by a default text so recipients always get a readable
        // reason.
        final String actualMessage = StringUtils.isEmpty(message)
                ? getString(R.string.additional_time_requested) : message;
        // Sending requires a signed-in session, so an unsigned user is signed in first. On failure
        // the button is re-enabled with retry text and a snackbar reports the error.
        if (firebaseService.isSignedIn()) {
            sendTimeRequests(devices, actualMessage);
        } else {
            firebaseService.signIn(new AvatarLoadCallback() {
                @Override
                public void onSuccess(String avatarUrl) {
                    sendTimeRequests(devices, actualMessage);
                }

                @Override
                public void onFailure() {
                    // The callback can arrive after the view was destroyed, so the cleared fields
                    // are checked before use.
                    if (!isAdded() || actionButton == null || snackbarAnchor == null) return;
                    actionButton.setEnabled(true);
                    setRequestButtonText(R.string.submit_time_request);
                    Snackbar.make(snackbarAnchor, R.string.time_request_failure, Snackbar.LENGTH_LONG)
                            .show();
                }
            });
        }
    }

    private void sendTimeRequests(List<DeviceModel> devices, String message) {
        // One id is shared by all devices, so every copy of this request carries the same id.
        String requestId = firebaseService.randomId();
        for (DeviceModel device : devices) {
            firebaseService.sendExtendTime(device, message, requestId);
        }
        // The flag stays true only while the timetable is blocking. Otherwise the button is
        // re-enabled at once, since updateDayLimitViews hides it anyway outside blocked time.
        timeRequestSent = isTimeTableBlockingNow();
        // The device sends above run even if the view is gone; only the UI update is skipped.
        if (!isAdded() || actionButton == null || snackbarAnchor == null) return;
        actionButton.setEnabled(!timeRequestSent);
        setRequestButtonText(timeRequestSent ? R.string.request_sent : R.string.request_time);
        Snackbar.make(snackbarAnchor, R.string.success_time_request, Snackbar.LENGTH_LONG).show();
    }

    private void enableProtection() {
        // Turns on user mode, tells listeners to re-read the schedule, then redraws the banner,
        // which should now hide.
        switchProtectionHelper.setUserMode(true, 0L);
        notificationService.dispatchAction(NotificationActions.ACTION_SCHEDULE_UPDATE);
        Snackbar.make(snackbarAnchor, R.string.protection_enabled, Snackbar.LENGTH_LONG).show();
        updateProtectionBanner();
    }

    private void setRequestButtonText(int message) {
        actionButton.setText(TextIconFormatter.prependIcon(requireContext(), getText(message),
                R.drawable.ic_time_in_24dp));
    }

    private void updateProtectionBanner() {
        if (getContext() == null || protectionBanner == null) return;

        TextView banner = protectionBanner;
        // While the device status is still unknown, the banner helper is told the device is
        // unlicensed and the banner view is left untouched.
        if (applicationSettings.getDeviceState().getStatus().isUnknown()) {
            bannerHelper.update(requireContext(), false);
            return;
        }
        DeviceStatusModel status = applicationSettings.getDeviceState().getStatus();
        boolean isLicensed = status.isLicensed() || status.isInTrial();
        boolean isActive = applicationSettings.isUserMode();
        bannerHelper.update(requireContext(), isLicensed);

        int textRes = 0;
        View.OnClickListener listener = null;
        // Unlicensed offers a purchase; licensed but inactive offers enabling protection; licensed
        // and active leaves textRes at 0 and the listener null, and the banner is hidden below.
        if (!isLicensed) {
            textRes = R.string.unlock_protection;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    purchaseFlow.startPurchase(requireActivity());
                }
            };
        } else if (!isActive) {
            textRes = R.string.enable_protection;
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enableProtection();
                }
            };
        }

        boolean visible = !isLicensed || !isActive;
        banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A null listener clears any earlier click action when the banner is hidden.
        banner.setOnClickListener(listener);
        if (visible) {
            // Text is set only when visible because textRes is 0 in the hidden case.
            banner.setText(textRes);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.logDebug("[DashboardFragment][onResume]");
        // All four registrations are undone together by the single unregisterListener call in
        // onPause.
        notificationService.registerListener(BroadcastActions.DEVICE_STATE_UPDATED, this);
        notificationService.registerListener(BroadcastActions.DEVICE_TIME_EXTENDED, this);
        notificationService.registerListener(BroadcastActions.APPLICATION_MODE_CHANGED, this);
        notificationService.registerListener(app.core.BroadcastActions.screenTimeDoNotDisturbCheck, this);
        updateProtectionBanner();
        refreshLimits();
        refreshAppUsage();
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.dismissDialog();
        notificationService.unregisterListener(this);
    }

    @Override
    public void onNotification(String what, Bundle data) {
        Activity activity = getActivity();
        // Mode and device-state changes can affect the banner, the limits and the quick apps, so
        // all three are refreshed.
        if (BroadcastActions.APPLICATION_MODE_CHANGED.equals(what)
                || BroadcastActions.DEVICE_STATE_UPDATED.equals(what)) {
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    updateProtectionBanner();
                    refreshLimits();
                    refreshAppUsage();
                });
            }
        } else {
            // Every other registered broadcast (time extended or the do-not-disturb check)
            // triggers the daily-limit reset on the calling thread before only the limits are
            // redrawn on the UI thread.
            dailyLimitPolicyProvider.onDailyReset();
            if (activity != null) {
                activity.runOnUiThread(this::refreshLimits);
            }
        }
    }

    private void refreshLimits() {
        updateDayLimitViews();
        // The view model may still be null if a notification arrives before onCreate has finished.
        if (usageViewModel != null) {
            usageViewModel.refresh();
        }
    }

    private void refreshAppUsage() {
        if (accessLoader != null) {
            accessLoader.load();
        }
    }

    private void updateDayLimitViews() {
        // Returns quietly when detached or before the views exist, since onNotification can call
        // it at those times.
        if (getContext() == null || limitTitle == null || limitSubtitle == null
                || limitProgress == null || actionButton == null) return;

        int usedSeconds = dayLimitRestrictionManager.getCurrentUsageInSeconds();
        int allowedSeconds = dayLimitRestrictionManager.getAllowedTodayInSeconds();
        int remainingSeconds = dayLimitRestrictionManager.getOutstandingTimeInSeconds();
        CharSequence usedLabel = DurationFormatter.format(requireContext(), usedSeconds);

        // During blocked time the screen shows the next allowed time and keeps the request button
        // visible. The early return also keeps timeRequestSent set.
        if (isTimeTableBlockingNow()) {
            limitTitle.setText(R.string.time_request_not_allowed_now);
            limitSubtitle.setText(closestAllowedTimeText());
            limitProgress.setVisibility(View.GONE);
            limitProgress.setContentDescription(null);
            actionButton.setVisibility(View.VISIBLE);
            return;
        }
        // Once the timetable no longer blocks, an earlier request no longer applies, so the button
        // is reset for a fresh request.
        if (timeRequestSent) {
            timeRequestSent = false;
            actionButton.setEnabled(true);
            setRequestButtonText(R.string.request_time);
        }
        actionButton.setVisibility(View.GONE);

        // A full day of remaining time means there is no limit today.
        if (remainingSeconds == 86400) {
            limitTitle.setText(R.string.day_limit_unlimited_title);
            limitSubtitle.setText(getString(R.string.day_limit_unlimited_today, usedLabel));
            limitProgress.setVisibility(View.GONE);
            limitProgress.setContentDescription(null);
        } else {
            CharSequence remainingLabel = formatDuration(remainingSeconds);
            CharSequence allowedLabel = DurationFormatter.format(requireContext(), allowedSeconds);
            // Zero remaining seconds shows the expired title and, below, the expired track and
            // state text.
            limitTitle.setText(remainingSeconds == 0
                    ? getString(R.string.day_limit_expired_title)
                    : getString(R.string.day_limit_remaining_title, remainingLabel));
            limitSubtitle.setText(getString(R.string.day_limit_used_of, usedLabel, allowedLabel));
            int progressDrawable = remainingSeconds == 0
                    ? R.drawable.day_limit_track_expired : R.drawable.day_limit_track_active;
            limitProgress.setProgressDrawable(
                    ContextCompat.getDrawable(requireContext(), progressDrawable));
            // The max is at least 1 so a zero allowance still gives a valid range, and progress is
            // capped at the allowance: allowed 3600 and used 4000 show a full bar at 3600.
            limitProgress.setMax(Math.max(1, allowedSeconds));
            limitProgress.setProgress(0);
            limitProgress.setProgress(Math.min(usedSeconds, allowedSeconds));
            limitProgress.setVisibility(View.VISIBLE);
            String state = remainingSeconds == 0
                    ? getString(R.string.day_limit_state_expired)
                    : getString(R.string.day_limit_state_remaining, remainingLabel);
            limitProgress.setContentDescription(getString(
                    R.string.day_limit_progress_description, usedLabel, allowedLabel, state));
        }
    }

    private void launchAppFromUsage(AppUsageModel2.AppUsageItem item) {
        Intent intent = launchIntentFor(item);
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void launchApp(ApplicationWithIcon item) {
        Intent intent = requireContext().getPackageManager()
                .getLaunchIntentForPackage(item.getBundleId());
        if (intent != null) {
            startActivity(intent);
        }
    }

    @NonNull
    private CharSequence formatDuration(int seconds) {
        // Rounds up to whole minutes so a partial minute is never shown as zero: 61 seconds gives
        // (61 + 59) / 60 * 60 = 120, and 0 or less gives 0.
        long roundedToMinutes = seconds <= 0 ? 0 : ((seconds + 59L) / 60L) * 60L;
        return DurationFormatter.format(requireContext(), roundedToMinutes);
    }

    private CharSequence closestAllowedTimeText() {
        Result<TimeTablePolicyModel> timeTable = timeTablePolicyProvider.get();
        // Without a timetable result there is no next allowed time to show.
        if (!timeTable.isSuccess()) {
            return getString(R.string.time_request_no_allowed_time_today);
        }
        return DateTextFormatter.formatTimestamp(requireContext(),
                timeTable.getValue().getClosestAllowedTime());
    }

    private boolean isTimeTableBlockingNow() {
        DeviceStatusModel status = applicationSettings.getDeviceState().getStatus();
        boolean isLicensed = status.isLicensed() || status.isInTrial();
        Result<TimeTablePolicyModel> timeTable = timeTablePolicyProvider.get();
        // Blocking needs a licensed or trial device in user mode, time not allowed, the extra flag
        // clear, and a timetable that reports now as blocked; a failed timetable lookup counts as
        // not blocking.
        return isLicensed
                && applicationSettings.isUserMode()
                && !applicationSettings.isTimeAllowed()
                && !applicationSettings.isExtraFlagSet()
                && timeTable.isSuccess()
                && timeTable.getValue().isNowBlocked();
    }

    @Nullable
    private Intent launchIntentFor(@NonNull AppUsageModel2.AppUsageItem item) {
        // Non-launchable or blocked items, or a detached fragment, give null, and the package
        // manager may also return null, so the caller checks before starting.
        if (getContext() == null || !item.launchable || item.isBlocked()) return null;
        return requireContext().getPackageManager()
                .getLaunchIntentForPackage(item.packageName);
    }

    private void updateAppUsage(AppUsageModel2 usage) {
        if (getContext() == null || appUsageAdapter == null || appUsageList == null
                || emptyText == null) return;
        appUsageAdapter.setItems(usage.items);
        appUsageList.setVisibility(usage.hasItems() ? View.VISIBLE : View.GONE);
        // The empty text shows only when loading has finished with no items, so it never flashes
        // during a load.
        emptyText.setVisibility(!usage.hasItems() && !usage.loading ? View.VISIBLE : View.GONE);
    }

    private void applyDashboardData(DashboardData data) {
        // The quick-apps section hides when the list is empty, even in layouts where there is no
        // adapter to fill.
        appsSection.setVisibility(data.quickApps.isEmpty() ? View.GONE : View.VISIBLE);
        if (contactsAdapter != null) {
            contactsAdapter.setEntries(data.quickApps);
        }
        contactsAccessRow.setVisibility(data.showContacts ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored so that onCreate can restore it before the views are built.
        outState.putBoolean(STATE_TIME_REQUEST_SENT, timeRequestSent);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both observers are bound to the view lifecycle, so they are removed with the view and
        // re-added for a new one.
        accessLoader.getResult().observe(getViewLifecycleOwner(), data -> applyDashboardData((DashboardData) data));
        usageViewModel.getUsageData().observe(getViewLifecycleOwner(), usage -> updateAppUsage((AppUsageModel2) usage));
    }

    /**
     * Immutable result built on the loader's thread and handed to the main thread as one value.
     */
    private static final class DashboardData {
        final List quickApps;
        final boolean showContacts;

        DashboardData(List quickApps, boolean showContacts) {
            this.quickApps = quickApps;
            this.showContacts = showContacts;
        }
    }

    private static final String STATE_TIME_REQUEST_SENT = "time_request_sent";
}
