package com.jalvivex.mobivement.ui.wizard;

import app.calls.CallControl;

import app.device.policy.DevicePolicyController;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.core.view.ViewCompat;

import com.jalvivex.core.android.ResultCallback;
import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.android.PermissionRequester;
import com.jalvivex.core.android.notification.NotificationAccessHelper;
import com.jalvivex.core.ui.OverlayPermissionActivationListener;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.WizardOrDialogHelper;

import app.device.PositionReporter;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import app.remote.ComplianceProvider;

import app.accessibility.AccessibilityMonitor;

import device.admin.AdminActions;
import app.core.BroadcastActions;
import app.capture.CallCapture;
import app.contacts.ContactsManager;
import app.core2.AppLogger;
import notifications.NotificationListener;
import notifications.NotificationService;
import app.sms.SmsCapture;
import text.TextManager;
import app.control.UsageAccessHelper;

public class RequiredPermissionsFragment extends Fragment implements NotificationListener {
    @Inject UsageAccessHelper usageAccessHelper;
    @Inject AccessibilityMonitor accessibilityManager;
    @Inject DevicePolicyController deviceSecurityManager;
    @Inject PositionReporter positionManager;
    @Inject OverlayPermissionManager overlayManager;
    @Inject PermissionRequester permissionsRequester;
    @Inject NotificationAccessHelper notificationAccessManager;
    @Inject CallControl telephonyUtility;
    @Inject ContactsManager contactsManager;
    @Inject CallCapture callLogsManager;
    @Inject SmsCapture smsLogsManager;
    @Inject AppLogger logger;
    @Inject MobivementContext mobivementContext;
    @Inject NotificationService notificationService;
    @Inject ComplianceProvider googlePlayComplianceNecessityProvider;
    @Inject ResultCallback systemSettingsNavigator;
    @Inject TextManager textManager;

    private static final String BACKGROUND_PERMISSION_HANDLED_KEY = "background_location_permission_handled";
    private static final String NOTIFICATIONS_PERMISSION_HANDLED_KEY = "notifications_permission_handled";
    /**
     * The button stays disabled this long after a click before the step is acted on.
     */
    private static final int REQUEST_DELAY_MS = 150;
    private static final long BACKGROUND_REQUEST_TIMEOUT_MS = 15000L;
    private static final long BACKGROUND_POLL_INTERVAL_MS = 500L;
    private static final long BACKGROUND_POLL_TIMEOUT_MS = 30000L;
    private static final int LOCATION_REQUEST_CODE = 4101;
    private static final int PHONE_TEXT_REQUEST_CODE = 4102;
    private static final int NOTIFICATIONS_REQUEST_CODE = 4103;
    private static final int BACKGROUND_REQUEST_CODE = 4104;

    private int pendingRequestCode = -1;
    private boolean backgroundLocationHandled;

    private final Map<PermissionType, CardViewHolder> cards = new EnumMap<>(PermissionType.class);

    private LinearLayout cardContainer;
    private ScrollView scrollView;
    private View anchorView;
    private TextView summaryText;
    private ProgressBar progressBar;
    private Button actionButton;

    private Runnable enableButtonTask;
    private Runnable pollTask;
    private long pollDeadline;
    private Runnable timeoutTask;

    private int bottomPadding;
    private PermissionType expandedType;
    private PermissionType scrollTarget;
    private boolean notificationsHandled;

    private boolean requestPending;

    /**
     * Optional types count as granted once the user has been through their prompt, even if it was
     * denied. Mandatory types count only by their live state.
     */
    private boolean isGranted(PermissionType permissionType) {
        if (permissionType == PermissionType.APP_NOTIFICATIONS) {
            return isSatisfied(permissionType) || notificationsHandled;
        }
        if (permissionType == PermissionType.BACKGROUND_LOCATION) {
            return isSatisfied(permissionType) || backgroundLocationHandled;
        }
        return isSatisfied(permissionType);
    }

    private boolean isMandatory(PermissionType permissionType) {
        return !isOptional(permissionType);
    }

    private boolean isPermissionRequestCode(int requestCode) {
        return requestCode == LOCATION_REQUEST_CODE
                || requestCode == PHONE_TEXT_REQUEST_CODE
                || requestCode == 4103
                || requestCode == 4104;
    }

    /**
     * A view that exists but whose lifecycle is destroyed counts as gone.
     */
    private boolean isViewAlive() {
        return getView() != null
                && getViewLifecycleOwner().getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    public static RequiredPermissionsFragment newInstance() {
        return new RequiredPermissionsFragment();
    }

    private void onActionButtonClicked() {
        PermissionType next = findFirstPendingPermission();
        // Ignores clicks while a delayed action is queued or a system permission request is
        // outstanding. Without this, fast taps could queue two requests.
        if (enableButtonTask != null || requestPending) {
            return;
        }
        if (next == null) {
            // Nothing is pending, so the host is told, but only if it implements
            // CompletionListener.
            if (getActivity() instanceof CompletionListener) {
                ((CompletionListener) getActivity()).onAllPermissionsResolved();
            }
            return;
        }
        scrollCardIntoView(next);
        actionButton.setEnabled(false);
        enableButtonTask = () -> {
            enableButtonTask = null;
            // The button is re-enabled before the checks below, so an early return cannot leave it
            // disabled.
            if (actionButton != null) {
                actionButton.setEnabled(true);
            }
            // The fragment may have been detached or lost its view during the delay.
            if (!isAdded() || getView() == null) {
                return;
            }
            // The first pending step can change during the delay, for example when a grant arrives
            // by broadcast. If it is no longer the step this click was aimed at, only refresh, so
            // the user is never sent to a screen for a step that is already done.
            if (!next.equals(findFirstPendingPermission())) {
                refreshUi();
                return;
            }
            handleAction(next);
        };
        actionButton.postDelayed(enableButtonTask, REQUEST_DELAY_MS);
    }

    private boolean isRelevant(PermissionType permissionType) {
        switch (permissionType) {
            case BACKGROUND_LOCATION:
                return positionManager.isBackgroundLocationSupported()
                        && positionManager.isBackgroundLocationRequired();
            case PHONE_TEXT_LOGS:
                // Phone and text is hidden when the device needs none of these permissions or when
                // compliance is required.
                return !getPhoneTextPermissions().isEmpty()
                        && !googlePlayComplianceNecessityProvider.isComplianceRequired();
            case APP_NOTIFICATIONS:
                return requiresPostNotifications();
            default:
                return true;
        }
    }

    private boolean isSatisfied(PermissionType permissionType) {
        switch (permissionType) {
            case OVERLAY:
                return overlayManager.hasOverlayPermission();
            case ACCESSIBILITY:
                return accessibilityManager.isEnabled();
            case ADMIN:
                return deviceSecurityManager.isAdminActive2();
            case LOCATION:
                return positionManager.hasLocationPermissions();
            case BACKGROUND_LOCATION:
                return positionManager.hasBackgroundLocationPermission();
            case NOTIFICATION_ACCESS:
                return notificationAccessManager.isAccessGranted(requireContext());
            case APP_USAGE:
                return usageAccessHelper.hasUsageAccess();
            case PHONE_TEXT_LOGS:
                // True when every permission group that the device's call and SMS support needs is
                // held.
                return isPhoneTextPending();
            case APP_NOTIFICATIONS:
                // Below Android 13 there is no runtime notification permission, so this always
                // counts as satisfied there.
                return !requiresPostNotifications()
                        || ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            default:
                return false;
        }
    }

    private boolean isOptional(PermissionType permissionType) {
        return permissionType == PermissionType.BACKGROUND_LOCATION
                || permissionType == PermissionType.APP_NOTIFICATIONS;
    }

    private boolean isPhoneTextPending() {
        return isPhoneTextResolved(
                telephonyUtility,
                contactsManager,
                callLogsManager,
                smsLogsManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobivementApplication.getInstance().getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_required_permissions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the handled flags so optional prompts are not offered again after recreation.
        notificationsHandled = savedInstanceState != null
                && savedInstanceState.getBoolean(NOTIFICATIONS_PERMISSION_HANDLED_KEY, false);
        backgroundLocationHandled = savedInstanceState != null
                && savedInstanceState.getBoolean(BACKGROUND_PERMISSION_HANDLED_KEY, false);
        bindViews(view);
        setupViewInsets(view);
        registerNotifications();
        refreshUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // After returning from a settings screen, grants may have changed outside the app, so
            // the layout is fitted again and the cards are refreshed.
            view.post(this::adjustLayoutToActivity);
        }
        refreshUi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(NOTIFICATIONS_PERMISSION_HANDLED_KEY, notificationsHandled);
        outState.putBoolean(BACKGROUND_PERMISSION_HANDLED_KEY, backgroundLocationHandled);
    }

    @Override
    public void onDestroyView() {
        // Posted tasks are removed from the views they were posted on while those views can still
        // be reached.
        cancelEnableTask();
        cancelTimeout();
        cancelPoll();
        resetRequest();
        notificationService.unregister(this);
        detachLayoutListener();
        resetActivityContentHeight();
        // The holders point at views being destroyed. onViewCreated builds them again.
        cards.clear();
        super.onDestroyView();
    }

    @Override
    public void onNotification(final String action, final Bundle data) {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Broadcasts may arrive off the main thread, and the view may be gone by the time the
        // posted block runs.
        activity.runOnUiThread(() -> {
            if (!isViewAlive()) {
                return;
            }
            // A grant made in a system screen outside the app brings the wizard back to the front.
            // This is skipped while a runtime request is pending, because that dialog returns on
            // its own.
            if (!requestPending && isResultGranted(action, data)) {
                relaunchActivity(activity);
            }
            refreshUi();
        });
    }

    private void bindViews(View view) {
        cardContainer = view.findViewById(R.id.permission_list_container);
        scrollView = view.findViewById(R.id.permission_list_scroll);
        anchorView = view.findViewById(R.id.permission_list_anchor);
        summaryText = view.findViewById(R.id.permissions_summary);
        progressBar = view.findViewById(R.id.permissions_global_progress);
        actionButton = view.findViewById(R.id.permissions_action_button);

        View scrollChild = scrollView.getChildAt(0);
        if (scrollChild != null) {
            // Keeps the layout's own bottom padding as the base for applyBottomPadding.
            bottomPadding = scrollChild.getPaddingBottom();
        }

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (PermissionType type : PermissionType.values()) {
            addCard(inflater, type);
        }

        actionButton.setOnClickListener(v -> onActionButtonClicked());
        scrollView.post(this::applyBottomPadding);
    }

    private void addCard(LayoutInflater inflater, PermissionType type) {
        CardView cardView = (CardView) inflater.inflate(
                R.layout.item_permission_card,
                cardContainer,
                false);
        cardContainer.addView(cardView);
        CardViewHolder holder = new CardViewHolder(cardView);
        holder.header.setOnClickListener(v -> toggleExpanded(type));
        holder.card.setOnClickListener(v -> toggleExpanded(type));
        holder.expandIcon.setOnClickListener(v -> toggleExpanded(type));
        // The card's own button acts at once, without the click delay or the first-pending check.
        holder.openButton.setOnClickListener(v -> handleAction(type));

        holder.titleText.setText(type.titleResId);
        holder.subtitleText.setText(type.subtitleResId);
        holder.detailText.setText(type.detailResId);
        holder.icon.setImageResource(type.iconResId);
        cards.put(type, holder);
    }

    private void applyBottomPadding() {
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return;
        }
        int overlap = getScrollOverlap();
        // Extra padding lets the last card scroll clear of the overlapped area. With no overlap
        // nothing is added.
        int actionButtonHeight = overlap != 0
                ? overlap + getResources().getDimensionPixelSize(R.dimen.permissions_bottom_spacing)
                : 0;
        // Adds to the padding saved at bind time, not to the current padding, so repeated calls do
        // not accumulate.
        int extraBottomPadding = bottomPadding + actionButtonHeight;
        // Setting the same padding again would only trigger another layout.
        if (child.getPaddingBottom() != extraBottomPadding) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), extraBottomPadding);
        }
    }

    private void refreshUi() {
        if (!isAdded()) {
            return;
        }
        clearStaleExpanded();

        int total = 0;
        int granted = 0;
        for (Map.Entry<PermissionType, CardViewHolder> entry : cards.entrySet()) {
            PermissionType type = entry.getKey();
            CardViewHolder holder = entry.getValue();
            if (!isRelevant(type)) {
                holder.card.setVisibility(View.GONE);
                continue;
            }
            holder.card.setVisibility(View.VISIBLE);
            boolean isGranted = isGranted(type);
            if (isGranted) {
                granted++;
            }
            total++;
            bindCard(holder, type, isGranted, type.equals(expandedType));
        }

        // Example: 5 of 8 granted rounds 62.5 to 63. With no relevant cards the bar shows full.
        int progress = total == 0 ? 100 : Math.round(granted * 100f / total);
        PermissionType next = findFirstPendingPermission();
        progressBar.setProgress(progress);
        summaryText.setText(getString(R.string.permissions_summary, granted, total));
        actionButton.setText(next == null
                ? R.string.permissions_action_state_done
                : R.string.permissions_action_state_pending);
        // The button stays disabled while a request or a delayed action is outstanding.
        actionButton.setEnabled(!requestPending && enableButtonTask == null);
        setScrollTarget(next);
    }

    private void clearStaleExpanded() {
        // A card that is no longer relevant is hidden, so its expanded state is dropped.
        if (expandedType != null && !isRelevant(expandedType)) {
            expandedType = null;
        }
    }

    private void refreshCardStates() {
        for (Map.Entry<PermissionType, CardViewHolder> entry : cards.entrySet()) {
            if (entry.getValue().card.getVisibility() != View.VISIBLE) {
                continue;
            }
            bindCard(entry.getValue(),
                    entry.getKey(),
                    isGranted(entry.getKey()),
                    entry.getKey().equals(expandedType));
        }
    }

    private void bindCard(CardViewHolder holder, PermissionType type, boolean granted, boolean expanded) {
        Context context = requireContext();
        holder.card.setCardBackgroundColor(
                ContextCompat.getColor(context, granted
                        ? R.color.permission_card_granted_background
                        : R.color.permission_card_pending_background));
        ViewCompat.setBackgroundTintList(
                holder.iconBackground,
                ColorStateList.valueOf(ContextCompat.getColor(context, type.iconBackgroundColorResId)));
        holder.icon.setColorFilter(ContextCompat.getColor(context, type.iconTintColorResId));
        holder.iconBackground.setAlpha(granted ? 0.6f : 1f);
        int textColorRes = granted
                ? R.color.permission_text_granted
                : R.color.permission_text_primary;
        holder.titleText.setTextColor(ContextCompat.getColor(context, textColorRes));
        holder.subtitleText.setTextColor(ContextCompat.getColor(context,
                granted ? R.color.permission_text_granted_secondary : R.color.permission_text_secondary));

        // The status label uses the live state, not isGranted. A handled but denied optional card
        // shows the optional label on a granted-style card.
        boolean satisfied = isSatisfied(type);
        if (satisfied) {
            holder.statusText.setText(R.string.permissions_permission_status_granted_short);
        } else if (isOptional(type)) {
            holder.statusText.setText(R.string.permissions_permission_status_optional_short);
        } else {
            holder.statusText.setText(R.string.permissions_permission_status_required_short);
        }

        int statusBackground = satisfied
                ? R.drawable.bg_permission_status_granted
                : R.drawable.bg_permission_status_pending;
        int statusColor = satisfied
                ? R.color.permission_status_granted
                : R.color.permission_status_pending;
        holder.statusText.setTextColor(ContextCompat.getColor(context, statusColor));
        holder.statusText.setBackgroundResource(statusBackground);
        holder.header.setEnabled(true);
        holder.header.setClickable(true);
        holder.header.setFocusable(true);
        holder.card.setClickable(true);
        holder.card.setFocusable(true);

        // A handled but still missing background location keeps its button visible so the user can
        // retry. Any other card counted as granted hides its button, including app notifications
        // that were handled but denied.
        boolean actionable = !granted || isBackgroundGated(type, satisfied);
        holder.openButton.setVisibility(actionable ? View.VISIBLE : View.GONE);
        // Card buttons are disabled while a system request is pending.
        holder.openButton.setEnabled(!requestPending);
        holder.expandIcon.setAlpha(1f);
        holder.expandedPanel.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.expandIcon.animate()
                .rotation(expanded ? 180f : 0f)
                .setDuration(180L)
                .start();
    }

    private void toggleExpanded(PermissionType type) {
        if (!isRelevant(type)) {
            return;
        }
        // Only one card is expanded at a time, and tapping the expanded card collapses it.
        expandedType = type.equals(expandedType) ? null : type;
        // Rebinds only visible cards and does not recount progress, since expanding changes no
        // grant.
        refreshCardStates();
    }

    /**
     * Scrolls only when the first pending step changes, so refreshing on every resume does not
     * move the user's scroll position.
     */
    private void setScrollTarget(PermissionType target) {
        if (target == null) {
            scrollTarget = null;
            return;
        }
        if (target.equals(scrollTarget)) {
            return;
        }
        scrollTarget = target;
        scrollView.post(() -> scrollCardIntoView(target));
    }

    private void scrollCardIntoView(PermissionType type) {
        CardViewHolder holder = cards.get(type);
        if (holder == null || holder.card.getVisibility() != View.VISIBLE) {
            return;
        }
        // Zero height means the view is not laid out yet, so the scroll is retried on the next
        // frame.
        if (scrollView.getHeight() == 0) {
            scrollView.post(() -> scrollCardIntoView(type));
            return;
        }
        applyBottomPadding();
        View content = scrollView.getChildAt(0);
        if (!(content instanceof ViewGroup)) {
            return;
        }
        // Converts the card's bounds into the scroll content's coordinates, which are the
        // coordinates scrollY uses.
        Rect cardRect = new Rect(0, 0, holder.card.getWidth(), holder.card.getHeight());
        ((ViewGroup) content).offsetDescendantRectToMyCoords(holder.card, cardRect);
        // This is the height not covered by the area behind the anchor and the clearance, and
        // never less than 1. Example: height 1200, overlap 200, clearance 48 gives 952.
        int visibleHeight = Math.max(
                1,
                scrollView.getHeight()
                        - getScrollOverlap()
                        - getResources().getDimensionPixelSize(R.dimen.permissions_scroll_clearance));
        int scrollY = scrollView.getScrollY();
        if (cardRect.top < scrollY || cardRect.bottom > scrollY + visibleHeight) {
            // Scrolls so the card's bottom meets the visible bottom. Example: card bottom 1500 and
            // visible 952 give scrollY 548. A card near the top clamps to 0.
            int target = Math.max(0, cardRect.bottom - visibleHeight);
            scrollView.scrollTo(0, target);
        }
    }

    private int getScrollOverlap() {
        // Before layout the screen positions mean nothing, so no overlap is assumed.
        if (scrollView.getHeight() == 0 || anchorView.getHeight() == 0) {
            return 0;
        }
        int[] scrollLocation = new int[2];
        int[] anchorLocation = new int[2];
        scrollView.getLocationOnScreen(scrollLocation);
        anchorView.getLocationOnScreen(anchorLocation);
        // How far the scroll view's bottom reaches below the anchor's top on screen. Example:
        // scroll top 100 and height 1000 put its bottom at 1100; with the anchor at 950 the
        // overlap is 150.
        return Math.max(0, (scrollLocation[1] + scrollView.getHeight()) - anchorLocation[1]);
    }

    private void setupViewInsets(View view) {
        attachLayoutListener();
        view.post(this::adjustLayoutToActivity);
        androidx.core.view.ViewCompat.requestApplyInsets(view);
    }

    private void attachLayoutListener() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View root = activity.findViewById(R.id.ll_wizard);
        // Attaches only when the root differs, detaching the old one first so at most one listener
        // is registered.
        if (root != null && root != layoutRoot) {
            detachLayoutListener();
            layoutRoot = root;
            layoutRoot.addOnLayoutChangeListener(layoutChangeListener);
            layoutRoot.post(this::adjustLayoutToActivity);
        }
    }

    private void detachLayoutListener() {
        if (layoutRoot != null) {
            layoutRoot.removeOnLayoutChangeListener(layoutChangeListener);
            layoutRoot = null;
        }
    }

    private void adjustLayoutToActivity() {
        Activity activity = getActivity();
        View view = getView();
        if (activity == null || view == null) {
            return;
        }
        View llWizard = activity.findViewById(R.id.ll_wizard);
        View contentFrame = activity.findViewById(R.id.wizard_fragment_container);
        if (llWizard == null || contentFrame == null || llWizard.getHeight() == 0) {
            return;
        }
        // The content frame and this view are pinned to the wizard's inner height. Example: 1800
        // with 24 px top and bottom padding gives 1752.
        int maxHeight = llWizard.getHeight() - llWizard.getPaddingTop() - llWizard.getPaddingBottom();
        if (maxHeight <= 0) {
            return;
        }
        setViewHeight(contentFrame, maxHeight);
        setViewHeight(view, maxHeight);
        view.post(this::applyBottomPadding);
    }

    private void resetActivityContentHeight() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View contentFrame = activity.findViewById(R.id.wizard_fragment_container);
        if (contentFrame != null) {
            // Restores MATCH_PARENT so whatever the container shows next is not held at this
            // height.
            setViewHeight(contentFrame, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void setViewHeight(View view, int height) {
        android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // An unchanged height skips setLayoutParams, so it does not request another layout pass.
        if (layoutParams != null && layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    private void handleAction(PermissionType type) {
        switch (type) {
            case ADMIN:
                if (deviceSecurityManager.isAdminActive2()) {
                    return;
                }
                openDeviceAdminSettings();
                return;
            case ACCESSIBILITY:
                if (accessibilityManager.isEnabled()) {
                    return;
                }
                String accessibilityText = getString(
                        R.string.permission_accessibility_required,
                        getString(mobivementContext.getAppName()));
                WizardOrDialogHelper.showWizardOrDialog(
                        requireActivity(),
                        accessibilityManager,
                        accessibilityText);
                return;
            case LOCATION:
                Set<String> locationPermissions = positionManager.getLocationPermissions();
                if (positionManager.hasLocationPermissions()) {
                    return;
                }
                requestPermissions(LOCATION_REQUEST_CODE, locationPermissions);
                return;
            case PHONE_TEXT_LOGS:
                if (isPhoneTextPending()) {
                    return;
                }
                requestPermissions(
                        PHONE_TEXT_REQUEST_CODE,
                        getPhoneTextPermissions());
                return;
            case NOTIFICATION_ACCESS:
                if (notificationAccessManager.isAccessGranted(requireContext())) {
                    return;
                }
                notificationAccessManager.openSettings(requireContext());
                return;
            case BACKGROUND_LOCATION:
                requestBackgroundLocation();
                return;
            case OVERLAY:
                if (overlayManager.hasOverlayPermission()) {
                    // Already granted: only the cards are updated. Otherwise a watcher is started
                    // before the settings screen is opened.
                    refreshUi();
                } else {
                    new OverlayPermissionActivationListener(
                            (AppCompatActivity) requireActivity(),
                            overlayManager,
                            requireActivity().getClass()).startWatching();
                    overlayManager.requestPermission(requireActivity());
                }
                return;
            case APP_USAGE:
                if (usageAccessHelper.hasUsageAccess()) {
                    return;
                }
                usageAccessHelper.openUsageAccessSettings(requireActivity());
                return;
            case APP_NOTIFICATIONS:
                requestNotificationPermission();
                return;
            default:
        }
    }

    private PermissionType findFirstPendingPermission() {
        for (PermissionType permissionType : PermissionType.values()) {
            if (isRelevant(permissionType)
                    && isMandatory(permissionType)
                    && !isSatisfied(permissionType)) {
                return permissionType;
            }
            // Background location is optional, so the mandatory check above never returns it. It
            // is offered right after LOCATION, and only once foreground location is held, because
            // LOCATION returns first while unsatisfied.
            if (permissionType == PermissionType.LOCATION && isBackgroundLocationPending()) {
                return PermissionType.BACKGROUND_LOCATION;
            }
        }
        // App notifications come last, after every mandatory step and background location. Null
        // means the wizard can finish.
        return isNotificationsPending() ? PermissionType.APP_NOTIFICATIONS : null;
    }

    private boolean isBackgroundLocationPending() {
        return isRelevant(PermissionType.BACKGROUND_LOCATION)
                && !isSatisfied(PermissionType.BACKGROUND_LOCATION)
                && !backgroundLocationHandled;
    }

    private boolean isNotificationsPending() {
        return isRelevant(PermissionType.APP_NOTIFICATIONS)
                && !isSatisfied(PermissionType.APP_NOTIFICATIONS)
                && !notificationsHandled;
    }

    private boolean isBackgroundGated(PermissionType type, boolean satisfied) {
        return type == PermissionType.BACKGROUND_LOCATION && !satisfied;
    }

    private void openDeviceAdminSettings() {
        try {
            Intent intent = deviceSecurityManager.createLaunchIntent(
                    textManager.getDeviceAdminDescription());
            // A null intent does nothing. The manual instructions appear only when no activity can
            // handle the intent.
            if (intent != null) {
                startActivity(intent);
                return;
            }
        } catch (ActivityNotFoundException exception) {
            logger.logError("Cannot initiate device admin", exception);
            String text = String.format(
                    "Please, go to Android Settings -> " +
                            "Security -> Device Administrators " +
                            "and enable Administrator for %s",
                    getString(mobivementContext.getAppName()));
            ToastUtils.makeToast(requireContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    private void requestNotificationPermission() {
        // Nothing to ask for, so the step is marked handled and the wizard moves on.
        if (!requiresPostNotifications() || isSatisfied(PermissionType.APP_NOTIFICATIONS)) {
            notificationsHandled = true;
            refreshUi();
            return;
        }

        if (!beginPermissionRequest(NOTIFICATIONS_REQUEST_CODE)) {
            return;
        }

        ActivityCompat.requestPermissions(
                requireActivity(),
                new String[]{Manifest.permission.POST_NOTIFICATIONS},
                NOTIFICATIONS_REQUEST_CODE);
    }

    private void requestBackgroundLocation() {
        // Unsupported or already granted: the step is marked handled without showing the dialog.
        if (!positionManager.isBackgroundLocationSupported() || positionManager.hasBackgroundLocationPermission()) {
            backgroundLocationHandled = true;
            refreshUi();
            return;
        }

        DialogUtils.showDialog(
                requireActivity(),
                R.drawable.ic_position_on,
                R.string.permissions_background_permission_dialog_title,
                getBackgroundRationale(),
                R.string.permissions_background_permission_dialog_message,
                getBackgroundButtonResId(),
                () -> {
                    // The first action only marks the step handled without requesting anything, so
                    // the wizard can finish without background location.
                    backgroundLocationHandled = true;
                    refreshUi();
                },
                () -> {
                    // From Android 11 the step is marked handled before leaving for settings, so
                    // returning without a change still lets the wizard move on. Polling catches a
                    // grant made there within 30 s.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The background option can only be chosen in the app's system settings
                        backgroundLocationHandled = true;
                        startPolling();
                        openAppSettings();
                        refreshUi();
                    } else {
                        // Before Android 11 the background permission is asked for directly
                        // through the runtime dialog.
                        requestPermissions(BACKGROUND_REQUEST_CODE, positionManager.getBackgroundLocationPermissions());
                    }
                },
                null,
                false);
    }

    private void requestPermissions(int requestCode, Set<String> permissions) {
        // An empty set sends no request; only the cards are refreshed.
        if (permissions.isEmpty()) {
            refreshUi();
            return;
        }

        if (!beginPermissionRequest(requestCode)) {
            return;
        }

        // A false return means no request was started, so the pending state is cleared right away
        // instead of waiting for the timeout.
        if (!permissionsRequester.requestPermissions(
                requireActivity(), requestCode, permissions.toArray(new String[0]))) {
            resetRequest();
            refreshUi();
        }
    }

    /**
     * This is not a Fragment callback. Results arrive here only if the host forwards them, and
     * without that the 15 s timeout is what clears the pending state.
     */
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any of the four codes ends the outstanding request and its timeout. Other codes still
        // refresh the cards.
        if (isPermissionRequestCode(requestCode)) {
            resetRequest();
        }
        // An interrupted request delivers empty arrays. The optional step is only marked handled
        // when a real answer came back, so an interrupted prompt is offered again.
        if (requestCode == NOTIFICATIONS_REQUEST_CODE
                && (permissions.length > 0 || grantResults.length > 0)) {
            notificationsHandled = true;
        }
        if (requestCode == BACKGROUND_REQUEST_CODE
                && (permissions.length > 0 || grantResults.length > 0)) {
            backgroundLocationHandled = true;
        }
        refreshUi();
    }

    private void openAppSettings() {
        systemSettingsNavigator.openSettings(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().getPackageName(), null));
    }

    // Tells whether a broadcast reports that a permission granted outside the app is now active
    private boolean isResultGranted(String action, Bundle data) {
        if (AdminActions.ACTION_STATE_CHANGED.equals(action)
                || AdminActions.ACTION_STATE_CHANGED_SYNC.equals(action)) {
            return data != null && data.getBoolean("ADMIN_IS_ENABLED", false);
        }
        if (BroadcastActions.accStateChanged.equals(action)) {
            return accessibilityManager.isEnabled();
        }
        if (BroadcastActions.notificationAccessAppsChangedSecond.equals(action)) {
            return usageAccessHelper.hasUsageAccess();
        }
        if (BroadcastActions.notificationListeningServiceStarted.equals(action)) {
            return true;
        }
        if (BroadcastActions.monitoredSettingChanged.equals(action) && data != null) {
            String setting = data.getString(BroadcastActions.monitoredSettingChangedExtra);
            // Only accessibility settings changes count as a grant. Any other monitored setting
            // yields false.
            return Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES.equals(setting)
                    || Settings.Secure.ACCESSIBILITY_ENABLED.equals(setting)
                    ? accessibilityManager.isEnabled()
                    : false;
        }
        return false;
    }

    // Brings the wizard activity back to the front
    private void relaunchActivity(AppCompatActivity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    private void registerNotifications() {
        // Unregistering first keeps a repeated onViewCreated from registering the same listener
        // twice.
        notificationService.unregister(this);
        notificationService.register(AdminActions.ACTION_STATE_CHANGED, this);
        notificationService.register(AdminActions.ACTION_STATE_CHANGED_SYNC, this);
        notificationService.register(BroadcastActions.accStateChanged, this);
        notificationService.register(BroadcastActions.notificationAccessAppsChangedSecond, this);
        notificationService.register(BroadcastActions.notificationListeningServiceStarted, this);
        notificationService.register(BroadcastActions.monitoredSettingChanged, this);
    }

    private Set<String> getPhoneTextPermissions() {
        return collectPhoneTextPermissions(
                telephonyUtility,
                contactsManager,
                callLogsManager,
                smsLogsManager);
    }

    private static Set<String> collectPhoneTextPermissions(
            CallControl telephonyUtility,
            ContactsManager contactsManager,
            CallCapture callLogsManager,
            SmsCapture smsLogsManager) {
        Set<String> permissions = new HashSet<>();
        boolean supportsCalls = telephonyUtility.supportsCalls();
        boolean supportsSms = telephonyUtility.supportsSms();
        // Contacts permissions are added once if either feature exists. The set removes any
        // permission that two groups share.
        if (supportsCalls || supportsSms) {
            permissions.addAll(contactsManager.getRequiredPermissions());
        }
        if (supportsCalls) {
            permissions.addAll(callLogsManager.getRequiredPermissions());
        }
        if (supportsSms) {
            permissions.addAll(smsLogsManager.getRequiredPermissions());
        }
        return permissions;
    }

    private static boolean isPhoneTextResolved(
            CallControl telephonyUtility,
            ContactsManager contactsManager,
            CallCapture callLogsManager,
            SmsCapture smsLogsManager) {
        // Contacts permissions are needed whenever the device supports calls or SMS. Call logs are
        // needed only with calls, and SMS logs only with SMS.
        boolean callControlNeeded = telephonyUtility.supportsCalls() || telephonyUtility.supportsSms();
        return (!callControlNeeded || contactsManager.hasRequiredPermissions())
                && (!telephonyUtility.supportsCalls() || callLogsManager.hasRequiredPermissions())
                && (!telephonyUtility.supportsSms() || smsLogsManager.hasRequiredPermissions());
    }

    /**
     * This is a static counterpart of the mandatory cards. Background location and app
     * notifications are not checked. Phone and text count as granted when no permission is needed,
     * when compliance is required, or when every needed group is held.
     */
    public static boolean allPermissionsGranted(
            Context context,
            AccessibilityMonitor accessibilityManager,
            DevicePolicyController deviceSecurityManager,
            PositionReporter positionManager,
            NotificationAccessHelper notificationAccessManager,
            OverlayPermissionManager overlayManager,
            UsageAccessHelper usageAccessHelper,
            CallControl telephonyUtility,
            ComplianceProvider googlePlayComplianceNecessityProvider,
            ContactsManager contactsManager,
            CallCapture callLogsManager,
            SmsCapture smsLogsManager) {
        boolean phoneTextGranted = collectPhoneTextPermissions(
                telephonyUtility, contactsManager, callLogsManager, smsLogsManager).isEmpty()
                || googlePlayComplianceNecessityProvider.isComplianceRequired()
                || isPhoneTextResolved(telephonyUtility, contactsManager, callLogsManager, smsLogsManager);
        return accessibilityManager.isEnabled()
                && deviceSecurityManager.isAdminActive2()
                && positionManager.hasLocationPermissions()
                && phoneTextGranted
                && notificationAccessManager.isAccessGranted(context)
                && overlayManager.hasOverlayPermission()
                && usageAccessHelper.hasUsageAccess();
    }

    private boolean requiresPostNotifications() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * Only one request may be outstanding. The timeout is armed only once views are bound, because
     * it is posted on the action button.
     */
    private boolean beginPermissionRequest(int requestCode) {
        if (requestPending) {
            return false;
        }
        requestPending = true;
        pendingRequestCode = requestCode;
        if (actionButton != null) {
            actionButton.setEnabled(false);
            startTimeout();
        }
        refreshUi();
        return true;
    }

    private void resetRequest() {
        cancelTimeout();
        requestPending = false;
        pendingRequestCode = -1;
    }

    private void cancelEnableTask() {
        if (actionButton != null && enableButtonTask != null) {
            actionButton.removeCallbacks(enableButtonTask);
        }
        enableButtonTask = null;
    }

    private void cancelTimeout() {
        if (actionButton != null && timeoutTask != null) {
            actionButton.removeCallbacks(timeoutTask);
        }
        timeoutTask = null;
    }

    private void startTimeout() {
        if (actionButton == null) {
            return;
        }
        cancelTimeout();
        // Clears a request whose result never arrived after 15 s, so the buttons are usable again.
        // It does nothing if the result already came.
        timeoutTask = () -> {
            timeoutTask = null;
            if (!requestPending) {
                return;
            }
            resetRequest();
            refreshUi();
        };
        actionButton.postDelayed(timeoutTask, BACKGROUND_REQUEST_TIMEOUT_MS);
    }

    private void startPolling() {
        View view = getView();
        if (view == null) {
            return;
        }
        cancelPoll();
        pollDeadline = SystemClock.elapsedRealtime() + BACKGROUND_POLL_TIMEOUT_MS;
        pollTask = this::pollForBackgroundLocation;
        view.postDelayed(pollTask, BACKGROUND_POLL_INTERVAL_MS);
    }

    private void pollForBackgroundLocation() {
        // A null task means the poll was cancelled, so a run that was already queued exits.
        if (pollTask == null) {
            return;
        }
        if (!isViewAlive()) {
            cancelPoll();
            return;
        }
        // A grant made in app settings is detected here and brings the wizard back to the front.
        if (positionManager.hasBackgroundLocationPermission()) {
            backgroundLocationHandled = true;
            cancelPoll();
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null) {
                relaunchActivity(activity);
            }
            refreshUi();
            return;
        }
        // Polling stops after 30 s, which is about 60 checks at 500 ms.
        if (SystemClock.elapsedRealtime() >= pollDeadline) {
            cancelPoll();
            return;
        }
        View view = getView();
        if (view == null) {
            cancelPoll();
            return;
        }
        view.postDelayed(pollTask, BACKGROUND_POLL_INTERVAL_MS);
    }

    private void cancelPoll() {
        View view = getView();
        if (view != null && pollTask != null) {
            view.removeCallbacks(pollTask);
        }
        pollTask = null;
        pollDeadline = 0;
    }

    private CharSequence getBackgroundRationale() {
        // From Android 11 the system's own label for the background option is used, so the dialog
        // text matches the settings screen.
        CharSequence setting = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? requireContext().getPackageManager().getBackgroundPermissionOptionLabel()
                : getText(R.string.permissions_background_setting_label);
        return getString(getBackgroundLabelResId(), setting);
    }

    private int getBackgroundLabelResId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? R.string.permissions_background_permission_dialog_message_r
                : R.string.permissions_background_permission_dialog_message_pre_r;
    }

    private int getBackgroundButtonResId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? R.string.permissions_background_permission_dialog_change_setting
                : R.string.permissions_background_permission_dialog_grant_permission;
    }

    private View layoutRoot;
    // Re-fits the fragment only when the wizard layout actually changes size
    private final View.OnLayoutChangeListener layoutChangeListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                // Layout passes that only move the wizard, without resizing it, are ignored.
                if (right - left == oldRight - oldLeft
                        && bottom - top == oldBottom - oldTop) {
                    return;
                }
                adjustLayoutToActivity();
            };

    /**
     * Implemented by the host activity to learn that the user pressed the button with no step
     * pending.
     */
    public interface CompletionListener {
        void onAllPermissionsResolved();
    }

    private static final class CardViewHolder {
        private final CardView card;
        private final View header;
        private final View expandedPanel;
        private final View iconBackground;
        private final ImageView icon;
        private final TextView titleText;
        private final TextView subtitleText;
        private final TextView statusText;
        private final ImageView expandIcon;
        private final TextView detailText;
        private final Button openButton;

        private CardViewHolder(CardView card) {
            this.card = card;
            this.header = card.findViewById(R.id.permission_card_header);
            this.expandedPanel = card.findViewById(R.id.permission_expanded_panel);
            this.iconBackground = card.findViewById(R.id.permission_icon_background);
            this.icon = card.findViewById(R.id.permission_icon);
            this.titleText = card.findViewById(R.id.permission_title);
            this.subtitleText = card.findViewById(R.id.permission_subtitle);
            this.statusText = card.findViewById(R.id.permission_status);
            this.expandIcon = card.findViewById(R.id.permission_expand_icon);
            this.detailText = card.findViewById(R.id.permission_detail);
            this.openButton = card.findViewById(R.id.permission_open_button);
        }
    }

    /**
     * The declaration order sets both the card order and the order in which
     * findFirstPendingPermission offers the steps.
     */
    private enum PermissionType {
        ACCESSIBILITY(
                R.string.permissions_permission_accessibility_title,
                R.string.permissions_permission_accessibility_short_description,
                R.string.permissions_permission_accessibility_description,
                R.drawable.ic_accessibility,
                R.color.permission_icon_background_accessibility,
                R.color.permission_icon_accessibility),
        ADMIN(
                R.string.permissions_permission_administrator_title,
                R.string.permissions_permission_administrator_short_description,
                R.string.permissions_permission_administrator_description,
                R.drawable.ic_device_admin,
                R.color.permission_icon_background_admin,
                R.color.permission_icon_admin),
        LOCATION(
                R.string.permissions_permission_location_title,
                R.string.permissions_permission_location_short_description,
                R.string.permissions_permission_location_rationale,
                R.drawable.ic_position_on,
                R.color.permission_icon_background_location,
                R.color.permission_icon_location),
        BACKGROUND_LOCATION(
                R.string.permissions_permission_background_location_title,
                R.string.permissions_permission_background_location_short_description,
                R.string.permissions_permission_background_location_rationale,
                R.drawable.ic_position_on,
                R.color.permission_icon_background_location,
                R.color.permission_icon_location),
        PHONE_TEXT_LOGS(
                R.string.permissions_permission_phone_text_title,
                R.string.permissions_permission_phone_text_short_description,
                R.string.permissions_permission_phone_text_rationale,
                R.drawable.ic_text_message,
                R.color.permission_icon_background_phone_text,
                R.color.permission_icon_phone_text),
        NOTIFICATION_ACCESS(
                R.string.permissions_permission_all_notifications_title,
                R.string.permissions_permission_all_notifications_short_description,
                R.string.permissions_permission_all_notifications_rationale,
                R.drawable.ic_notifications,
                R.color.permission_icon_background_notification_access,
                R.color.permission_icon_notification_access),
        OVERLAY(
                R.string.permissions_permission_overlay_title,
                R.string.permissions_permission_overlay_short_description,
                R.string.permissions_permission_overlay_rationale,
                R.drawable.ic_overlay,
                R.color.permission_icon_background_overlay,
                R.color.permission_icon_overlay),
        APP_USAGE(
                R.string.permissions_permission_app_usage_title,
                R.string.permissions_permission_app_usage_short_description,
                R.string.permissions_permission_app_usage_rationale,
                R.drawable.ic_app_usage,
                R.color.permission_icon_background_app_usage,
                R.color.permission_icon_app_usage),
        APP_NOTIFICATIONS(
                R.string.permissions_permission_notifications_title,
                R.string.permissions_permission_notifications_short_description,
                R.string.permissions_permission_notifications_rationale,
                R.drawable.ic_notifications_active,
                R.color.permission_icon_background_notifications,
                R.color.permission_icon_notifications);

        private final int titleResId;
        private final int subtitleResId;
        private final int detailResId;
        private final int iconResId;
        private final int iconBackgroundColorResId;
        private final int iconTintColorResId;

        PermissionType(
                int titleResId,
                int subtitleResId,
                int detailResId,
                int iconResId,
                int iconBackgroundColorResId,
                int iconTintColorResId) {
            this.titleResId = titleResId;
            this.subtitleResId = subtitleResId;
            this.detailResId = detailResId;
            this.iconResId = iconResId;
            this.iconBackgroundColorResId = iconBackgroundColorResId;
            this.iconTintColorResId = iconTintColorResId;
        }
    }
}
