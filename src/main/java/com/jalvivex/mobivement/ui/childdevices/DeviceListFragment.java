/*
 * Shows the child devices in a swipe-to-refresh list and turns user actions into view model calls
 * or new screens. The view model is created in onCreate after injection; onViewCreated builds the
 * adapter, add buttons and inset handling; onActivityCreated then observes the view model's state
 * and event streams for the view's lifetime, and renderState redraws the list, refresh spinner and
 * add buttons from each state. Row actions arrive through the adapter, dialog and rename callbacks
 * and are forwarded to the view model. When a rendered list holds an unlicensed or expired device,
 * purchase recovery starts through PurchaseCallback, which shares the purchasePending flag with
 * renderState.
 */
package com.jalvivex.mobivement.ui.childdevices;

import androidx.core.view.WindowInsetsCompat;

import io.reactivex.disposables.CompositeDisposable;

import app.device.policy.UpgradeReminder;

import app.remote.ComplianceProvider;
import app.remote.ServerUrls;

import app.core2.AppLogger;

import app.settings.EditableSettingsStorage;

import app.util.IntentUtils;

import compliance.ComplianceHelper;

import storage.DeviceStorage;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalvivex.core.android.InstallerSourceDetector;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.core.ui.MenuCallbacks;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.purchase.PurchaseActivity;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.ui.BottomActionSheet;
import com.jalvivex.mobivement.ui.DialogUtils;
import com.jalvivex.mobivement.ui.DurationDialogFragment;
import com.jalvivex.mobivement.ui.HtmlTextUtils;
import com.jalvivex.mobivement.ui.TimeoutDialogFragment;
import com.jalvivex.mobivement.ui.map.CompositeMapActivity;
import com.jalvivex.mobivement.ui.map.MapRuntimeMarker;
import com.jalvivex.mobivement.ui.messages.MessengerActivity;
import com.jalvivex.mobivement.ui.messages.MessengerChatActivity;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Acts as the listener for both picker dialogs, the adapter's row actions and the rename dialog,
 * so each of those results comes back through a method of this class.
 */
public class DeviceListFragment extends ListFragment implements DurationDialogFragment.DurationDialogListener, TimeoutDialogFragment.TimeoutDialogListener, DeviceAdapter.DeviceActionListener, DeviceNameDialog.Callback {

    /**
     * Created in onViewCreated; renderState and selectDevice use it, so it must exist before any
     * state is observed.
     */
    private DeviceAdapter adapter;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    AppLogger logger;

    @Inject
    DeviceStorage storage;

    @Inject
    ServerUrls urlProvider;

    @Inject
    ComplianceProvider googlePlayComplianceNecessityProvider;

    @Inject
    DeviceListViewModel.ViewModelFactory viewModelFactory;

    /**
     * Set in onCreate and package-private so PurchaseCallback can call refresh on it.
     */
    DeviceListViewModel viewModel;

    @Inject
    UpgradeReminder rateMeManager;

    @Inject
    InstallerSourceDetector installSourceManager;

    @Inject
    EditableSettingsStorage applicationSettings;

    @Inject
    MenuCallbacks optionsMenuHandler;

    @Inject
    PurchaseManager purchaseManager;

    /**
     * Shared with PurchaseCallback: onRecovered sets it, and the next renderState clears it and
     * skips the licence check and analytics for that one render.
     */
    boolean purchasePending = false;

    /**
     * Only one of the two buttons is visible at a time: the top one with more than one child, the
     * bottom one with zero or one, and neither on the multipane layout.
     */
    private View addDeviceButtonTop;
    private View addDeviceButtonBottom;

    /**
     * Receives the licensed flag computed at the end of each non-loading renderState.
     */
    private AnalyticsTracker analyticsTracker = new AnalyticsTracker();

    /**
     * Called once from onViewCreated after both add buttons are found, because the insets listener
     * sets their margins.
     */
    private void applyListInsets(@NonNull View view) {
        ListView listView = getListView();
        View emptyView = view.findViewById(android.R.id.empty);

        // Read once, before the listener exists, so every inset dispatch reapplies the layout's
        // own left, top and right padding and only the bottom is replaced.
        int listLeftPadding = listView.getPaddingLeft();
        int listTopPadding = listView.getPaddingTop();
        int listRightPadding = listView.getPaddingRight();
        int emptyLeftPadding = emptyView == null ? 0 : emptyView.getPaddingLeft();
        int emptyTopPadding = emptyView == null ? 0 : emptyView.getPaddingTop();
        int emptyRightPadding = emptyView == null ? 0 : emptyView.getPaddingRight();
        int listContentPadding = getResources().getDimensionPixelSize(R.dimen.padding_default);
        int addDeviceToListSpace = getResources().getDimensionPixelSize(R.dimen.device_list_add_device_visible_space);
        int addDeviceToScreenBottomSpace = getResources().getDimensionPixelSize(R.dimen.margin_default);
        int addDeviceButtonSize = getResources().getDimensionPixelSize(R.dimen.fab_size_normal);

        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsetsCompat) -> {
            // Only the navigation bar inset is used; the status bar is not added to any padding or
            // margin.
            androidx.core.graphics.Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Leaves room below the last row for the add button, its margin and the bar inset. For
            // example, if systemBars.bottom were 48 and the four dimensions were 16, 16, 56 and 16, the
            // padding would be 152.
            int listBottomPadding = systemBars.bottom
                    + addDeviceToListSpace
                    + addDeviceToScreenBottomSpace
                    + addDeviceButtonSize
                    + listContentPadding;

            listView.setPadding(
                    listLeftPadding,
                    listTopPadding,
                    listRightPadding,
                    listBottomPadding);

            if (emptyView != null) {
                emptyView.setPadding(
                        emptyLeftPadding,
                        emptyTopPadding,
                        emptyRightPadding,
                        listBottomPadding);
            }

            // Both buttons get the same bottom margin, so switching which one is visible does not
            // move the button.
            setViewBottomMargin(addDeviceButtonTop, systemBars.bottom + addDeviceToScreenBottomSpace);
            setViewBottomMargin(addDeviceButtonBottom, addDeviceToScreenBottomSpace + systemBars.bottom);

            // The insets are returned unconsumed, so child views still receive them.
            return windowInsetsCompat;
        });
        // Forces a dispatch so the listener runs now, even if the window already delivered its
        // insets before the listener was set.
        androidx.core.view.ViewCompat.requestApplyInsets(view);
    }

    /**
     * Tells SwipeRefreshLayout whether the visible content can still scroll up; while the empty
     * view is shown it is checked instead of the list, so a pull only refreshes once that view is
     * at its top.
     */
    private boolean canListScrollUp() {
        View emptyView = getListView().getEmptyView();
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            return emptyView.canScrollVertically(-1);
        }

        return getListView().canScrollVertically(-1);
    }

    /**
     * Passes the token to the view model as the filter mask, the same call that search makes.
     */
    public void renameDevice(String deviceToken) {
        viewModel.setFilterMask(deviceToken);
    }

    /**
     * Marks the row as selected before starting the map; when the host activity's class carries
     * MapRuntimeMarker, the host is finished right after the map activity is started.
     */
    private void selectDevice(String deviceToken) {
        adapter.setSelectedToken(deviceToken);
        openDeviceMap(deviceToken);

        if (getActivity().getClass().isAnnotationPresent(MapRuntimeMarker.class)) {
            getActivity().finish();
        }
    }

    /**
     * A negative position or a device without an active licence leaves the selection unchanged and
     * opens nothing.
     */
    private void selectDeviceIfLicensed(DeviceModel deviceToSelect, int position) {
        if (position >= 0 && deviceToSelect.isLicenseActive()) {
            selectDevice(deviceToSelect.getDeviceToken());
        }
    }

    /**
     * Reads the device from storage by token rather than using a row's copy; an unknown token only
     * logs a warning and starts nothing.
     */
    private void openDeviceMap(String deviceToken) {
        DeviceModel deviceToNavigate = storage.getDevice(deviceToken);
        if (deviceToNavigate == null) {
            logger.logWarning("Device to navigate is not found. Token: %s", deviceToken);
            return;
        }
        Intent intent = CompositeMapActivity.getDeviceIntent(getContext(), deviceToNavigate);
        startActivity(intent);
    }

    /**
     * The context is null once the fragment is detached, in which case nothing opens.
     */
    private void openMessenger() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        startActivity(MessengerActivity.createIntent(context));
    }

    /**
     * Lists only the devices whose title matches the query; later reloads keep the same filter.
     */
    public void search(String query) {
        viewModel.setFilterMask(query);
    }

    /**
     * Expects the state's device model to be non-null, because its device list is read
     * unconditionally.
     */
    private void renderState(ChildDevicesState state) {
        DeviceListFragment fragment = this;
        ActionRowBinder.bindActionRow(
                requireView(),
                state,
                viewModel::showLoading,
                () -> ComplianceHelper.showComplianceNotice(
                        fragment.getActivity(),
                        googlePlayComplianceNecessityProvider.isComplianceRequired()));
        // The rows are updated before the loading check, so devices already in the state show
        // while the spinner runs.
        adapter.setDevices(state.getChildDevices().childDevices);

        // While loading, the empty view is hidden so the no-devices text does not flash, and the
        // method returns before the buttons and licence check are touched.
        if (state.isLoading()) {
            getListView().getEmptyView().setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(true);
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        if (isTabletLayout()) {
            addDeviceButtonTop.setVisibility(View.GONE);
            addDeviceButtonBottom.setVisibility(View.GONE);
        } else {
            addDeviceButtonTop.setVisibility(state.hasMultipleChildren() ? View.VISIBLE : View.GONE);
            addDeviceButtonBottom.setVisibility(!state.hasMultipleChildren() ? View.VISIBLE : View.GONE);
        }

        boolean hasLicenseInGroup = false;
        // Runs after the button visibility update, so a skipped render still shows the right
        // button.
        if (purchasePending) {
            purchasePending = false;
            return;
        }

        // Licensed devices before the first unlicensed one count; an unlicensed one starts purchase recovery.
        for (DeviceModel child : state.getChildDevices().childDevices) {
            if (!child.isLicensed() || child.isLicenseExpired()) {
                purchaseManager.recoverPurchases(new PurchaseCallback(this));
                break;
            }
            hasLicenseInGroup = true;
        }

        // Examples: licensed then expired gives true and starts recovery; expired then licensed
        // gives false and starts recovery; an empty list gives false and starts none.
        analyticsTracker.trackLicensedState(requireContext(), hasLicenseInGroup);
    }

    /**
     * The dialog result comes back through onTimeoutSelected, which updates the device policy.
     */
    private void showDeviceAddDialog() {
        TimeoutDialogFragment dialog = TimeoutDialogFragment.newInstance(false);
        dialog.show(getFragmentManager(), dialog.getTag());
    }

    /**
     * The sheet offers enter code, add device and messenger; it is skipped when the fragment has
     * no context.
     */
    private void showAddMenu() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        DeviceListFragment fragment = this;
        BottomActionSheet.create(context)
                .addActionResource(R.string.menu_item_enter_code, R.drawable.ic_action_enter_code, () -> fragment.showEnterCodeDialog())
                .addActionResource(R.string.menu_item_add_device, R.drawable.ic_add_device, () -> fragment.showDeviceAddDialog())
                .addActionResource(R.string.menu_item_messanger, R.drawable.ic_action_messenger, () -> fragment.openMessenger())
                .show();
    }

    /**
     * The picked duration comes back through onDurationSelected, which updates the device
     * licences.
     */
    private void showEnterCodeDialog() {
        DurationDialogFragment dialog = DurationDialogFragment.newInstance(false);
        dialog.show(getFragmentManager(), dialog.getTag());
    }

    @Override
    public void onDurationSelected(int durationInMinutes) {
        viewModel.updateDevicesLicense(durationInMinutes);
    }

    @Override
    public void onLocate(DeviceModel device) {
        viewModel.onDeviceSelected(device);
    }

    @Override
    public void onDeviceRenamed(@NonNull DeviceModel device, @NonNull String updatedName) {
        viewModel.renameDevice(device, updatedName);
    }

    @Override
    public void onDetails(DeviceModel device) {
        startActivity(MessengerChatActivity.createIntent(getContext(), device));
    }

    @Override
    public void onRenew(DeviceModel device) {
        viewModel.sendDeviceToPurchaseLicense(device);
    }

    /**
     * Asks for confirmation first; only the OK button calls removeDevice, and cancel does nothing.
     */
    @Override
    public void onLock(DeviceModel device) {
        DeviceListFragment fragment = this;
        DialogUtils.showSimpleDialog(
                requireActivity(),
                0,
                R.string.device_detach_device_title,
                getString(R.string.device_detach_device_message),
                R.string.btn_text_cancel,
                R.string.btn_text_ok,
                () -> fragment.viewModel.removeDevice(device),
                null);
    }

    /**
     * Shows the rename dialog under the tag that the loading-event observer uses to dismiss it.
     */
    @Override
    public void onRemove(DeviceModel device) {
        DeviceNameDialog.newInstance(device).showNow(getChildFragmentManager(), "DEVICE_NAME_DIALOG");
    }

    @Override
    public void onCardClick(DeviceModel device) {
        viewModel.onHighlightRequested(device);
    }

    /**
     * Every observer uses the view's lifecycle owner, so it stops when the view is destroyed and a
     * new view registers fresh ones.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The details container exists only in layouts that show a second pane beside the list.
        boolean hasSecondaryPane = getActivity().findViewById(R.id.details_fragment_container) != null;

        registerForContextMenu(getListView());

        // The options menu is used only when the activity has no details pane. The list's toolbar
        // is the screen's action bar, which shows it.
        if (!hasSecondaryPane) {
            ((AppCompatActivity) requireActivity()).setSupportActionBar(requireView().findViewById(R.id.main_activity_toolbar));
            setHasOptionsMenu(true);
        }

        // Null states are ignored, so the last rendered state stays on screen.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> {
            if (state != null) {
                renderState(state);
                return;
            }

        });

        // Each event shows a long snackbar whose action starts a reload through showLoading.
        viewModel.getScrollToTopEvents().observe(getViewLifecycleOwner(), event ->
                Snackbar.make(
                        requireView(),
                        R.string.find_devices_missing_device_snack,
                        Snackbar.LENGTH_LONG)
                        .setAction(
                                R.string.find_devices_missing_device_action,
                                view -> viewModel.showLoading())
                        .show());

        viewModel.getHighlightEvents().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                selectDeviceIfLicensed(event.getDeviceToHighlight(), event.getPositionInList());
            }
        });

        // Devices installed from an unknown source, when compliance is not required, get a dialog
        // offering the store page instead of the in-app purchase screen; every other case opens
        // PurchaseActivity with the device and counts from the event.
        viewModel.getPurchaseEvents().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                if (installSourceManager.getInstallerSource() == InstallerSourceDetector.InstallerSource.OTHER
                        && !googlePlayComplianceNecessityProvider.isComplianceRequired()) {
                    DialogUtils.showDialog(
                            requireActivity(),
                            0,
                            R.string.no_google_play_title,
                            getString(R.string.no_google_play_message),
                            R.string.btn_text_cancel,
                            R.string.btn_text_ok,
                            null,
                            () -> {
                                // A null store intent means no store could be resolved, so the OK
                                // button then does nothing.
                                Intent intent = IntentUtils.getStoreIntent(getContext());
                                if (intent != null) {
                                    startActivity(intent);
                                }
                            }, null, true);
                } else {
                    startActivity(PurchaseActivity.createIntent(
                                getContext(),
                                event.getDeviceToPurchaseLicense(),
                                event.getRenewableGroupLicensesCount(),
                                event.getChildDeviceCount()));
                }
            }
        });

        // Each navigation event only asks the reminder whether to show itself; the event contents
        // are not read.
        viewModel.getNavigationEvents().observe(getViewLifecycleOwner(), event -> rateMeManager.checkAndShowReminder());

        // Closes the rename dialog opened by onRemove, if it is still showing; state loss is
        // allowed because the event can arrive after the state is saved.
        viewModel.getLoadingEvents().observe(getViewLifecycleOwner(), event -> {
            DialogFragment dialog = (DeviceNameDialog) getChildFragmentManager().findFragmentByTag("DEVICE_NAME_DIALOG");
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Injection must come first, because the view model is built from the injected factory.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobivementApplication.getInstance().getComponent().inject(this);
        // Created with the fragment, so a host can search as soon as its layout holds the list.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DeviceListViewModel.class);
    }

    /**
     * The messenger, enter code and attach items are shown only on the multipane layout, where the
     * floating add buttons are hidden.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        optionsMenuHandler.onCreateMenu(menu, inflater, R.menu.main_menu);

        boolean isTablet = isTabletLayout();

        MenuItem messengerItem = menu.findItem(R.id.action_messanger);
        messengerItem.setVisible(isTablet);

        MenuItem enterCodeItem = menu.findItem(R.id.action_enter_code);
        enterCodeItem.setVisible(isTablet);

        MenuItem attachItem = menu.findItem(R.id.action_attach);
        attachItem.setVisible(isTablet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_list, container, false);
    }

    /**
     * Unhandled items fall through to the shared menu handler, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_attach: {
                showDeviceAddDialog();
                return true;
            }
            case R.id.action_messanger: {
                openMessenger();
                return true;
            }
            case R.id.action_enter_code: {
                showEnterCodeDialog();
                return true;
            }
            default: {
                return optionsMenuHandler.onMenuItemSelected(getActivity(), item);
            }
        }
    }

    /**
     * Reloads on every resume, so changes made on other screens show when returning to the list.
     */
    @Override
    public void onResume() {
        super.onResume();

        viewModel.reloadWithoutNotification();
    }

    /**
     * Disposes the composite on each stop; a disposed composite stays disposed.
     */
    @Override
    public void onStop() {
        super.onStop();

        disposables.dispose();
    }

    /**
     * The adapter and add buttons are set up here, before onActivityCreated registers the
     * observers that render into them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_primary));
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.showLoading());
        // The swipe gesture only refreshes when canListScrollUp reports that the visible content
        // is at its top.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> canListScrollUp());

        adapter = new DeviceAdapter(getContext(), logger, Collections.emptyList(), this);
        setListAdapter(adapter);

        addDeviceButtonTop = view.findViewById(R.id.add_device_button_top);
        addDeviceButtonTop.setOnClickListener(button -> showAddMenu());

        addDeviceButtonBottom = view.findViewById(R.id.add_device_button_bottom);
        addDeviceButtonBottom.setOnClickListener(button -> showAddMenu());

        // Hides both buttons before the first state arrives, matching what renderState does on the
        // multipane layout.
        if (isTabletLayout()) {
            addDeviceButtonTop.setVisibility(View.GONE);
            addDeviceButtonBottom.setVisibility(View.GONE);
        }

        // Keeps the list content and the add buttons clear of the system bars.
        applyListInsets(view);

        // When compliance is required the video button is hidden and gets no click handler.
        Uri uriToVideo = urlProvider.getTutorialVideoUri();
        Button watchVideoButton = view.findViewById(R.id.videoTextView);
        if (googlePlayComplianceNecessityProvider.isComplianceRequired()) {
            watchVideoButton.setVisibility(View.GONE);
        } else {
            watchVideoButton.setOnClickListener(v -> IntentUtils.openUri(getContext(), uriToVideo));
        }

        // The text is built from the group name in the settings.
        TextView descriptionTextView = view.findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(
                HtmlTextUtils.formatHtmlText(requireContext(), applicationSettings.getGroupName()));
    }

    /**
     * The resource value selects the multipane layout, which hides the add buttons and shows the
     * add actions in the menu.
     */
    private boolean isTabletLayout() {
        return getResources().getBoolean(R.bool.multipane_layout);
    }

    @Override
    public void onTimeoutSelected(int timeout) {
        viewModel.updateDevicesPolicy(timeout);
    }

    /**
     * Views whose layout params carry no margins are left as they are.
     */
    private void setViewBottomMargin(View view, int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) layoutParams;
        // An unchanged margin returns early, so repeated inset dispatches do not request a new
        // layout each time.
        if (marginLayoutParams.bottomMargin == bottomMargin) {
            return;
        }

        marginLayoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(marginLayoutParams);
    }
}
