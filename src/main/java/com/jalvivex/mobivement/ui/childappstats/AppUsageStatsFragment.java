/*
 * Shows per-app usage stats and a total usage time. The view model's state is observed from
 * onViewCreated and reloaded on every onResume, and updateState turns each state into the
 * visibility and content of the list, progress bar, empty message and time view. The toolbar has a
 * purchase action that is removed once the device status is licensed. Choosing it opens a confirm
 * dialog, and confirming starts a purchase through PurchaseManager with a PurchaseCallback that
 * keeps this fragment and uses its logger and purchaseManager fields. Injection in onCreate must
 * come before the view model is built, because the factory is injected.
 */
package com.jalvivex.mobivement.ui.childappstats;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.android.BaseMaterialActivity;
import com.jalvivex.core.ui.ToastUtils;
import com.jalvivex.core.ui.OptionsMenuHandler;
import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.purchase.PurchaseManager;
import com.jalvivex.mobivement.ui.ConfirmDialog;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import appstats.AppUsageState;
import appstats.AppUsageStatsViewModel;
import appstats.UsageTimeFormatter;

import billing.LicenseType;

import app.core2.AppLogger;

import app.settings.EditableSettingsStorage;

public class AppUsageStatsFragment extends Fragment {

    @Inject
    AppUsageStatsViewModelFactory viewModelFactory;
    @Inject
    EditableSettingsStorage applicationSettings;
    @Inject
    MobivementContext mobivementContext;
    private AppUsageStatsViewModel viewModel;
    private AppUsageStatsAdapter adapter;
    @Inject
    OptionsMenuHandler optionsMenuHandler;
    @Inject
    PurchaseManager purchaseManager;
    @Inject
    AppLogger logger;

    private ProgressBar progressBar;
    private TextView emptyMessageView;
    private TextView timeView;
    private RecyclerView recyclerView;

    private Toolbar toolbar;

    public static AppUsageStatsFragment newInstance() {
        Bundle args = new Bundle();
        AppUsageStatsFragment fragment = new AppUsageStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closes the dialog first, then starts the first-purchase flow with the device token from
     * settings. Any exception while starting is logged and shown as a long toast asking the user
     * to retry, so a failed start leaves the screen usable.
     */
    private void onPurchaseDialogConfirmed(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();
        try {
            purchaseManager.startPurchase(
                    requireActivity(),
                    applicationSettings.getDeviceState().getDeviceToken(),
                    LicenseType.SINGLE_LICENSE_FIRST_PURCHASE,
                    new PurchaseCallback(this));
        } catch (Exception e) {
            logger.error("Could not start the selling activity", e);
            ToastUtils.makeToast(requireContext(), "Could not initiate the payment process. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This fills viewModelFactory, so it must run before the ViewModelProviders call below.
        // That call returns the same view model for this fragment across configuration changes.
        MobivementApplication.getInstance().getComponent().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AppUsageStatsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(2131492970, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stats each time the fragment comes back to the foreground, so usage gathered
        // while it was paused is shown. The observer registered in onViewCreated redraws the
        // result.
        viewModel.refresh();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar(view);

        progressBar = view.findViewById(R.id.progressBarView);

        recyclerView = view.findViewById(R.id.reportsList);

        adapter = new AppUsageStatsAdapter();
        recyclerView.setAdapter(adapter);

        emptyMessageView = view.findViewById(R.id.emptyMessageView);
        emptyMessageView.setText(getString(2131821838, "\uD83D\uDE09"));

        timeView = view.findViewById(R.id.timeView);

        // Uses the fragment as lifecycle owner, so updates arrive only while it is active. The
        // state is cast because getState is not typed here.
        viewModel.getState().observe(this, state -> updateState((AppUsageState) state));
    }

    /**
     * Progress shows only while loading, and the list shows whenever there are items, even during
     * a load. The empty message needs no items and loading finished, and the total time needs
     * items and loading finished. Example: a reload with old items shows the progress bar and the
     * list but hides the time.
     */
    private void updateState(AppUsageState state) {

        progressBar.setVisibility(state.loading ? View.VISIBLE : View.GONE);

        adapter.setItems(state.items);

        recyclerView.setVisibility(!state.hasItems() ? View.GONE : View.VISIBLE);

        emptyMessageView.setVisibility(!state.hasItems() && !state.loading ? View.VISIBLE : View.GONE);

        timeView.setVisibility(!state.hasItems() || state.loading ? View.GONE : View.VISIBLE);

        // The total is asked for in seconds and formatted even when the view is hidden, so the
        // text is already correct when it becomes visible.
        timeView.setText(UsageTimeFormatter.format(getContext(), state.getTotalUsage(TimeUnit.SECONDS)));
    }

    private void setupToolbar(@NonNull View view) {
        ((BaseMaterialActivity) requireActivity()).applyEdgeToEdgeInsetsToView(view, false);
        toolbar = view.findViewById(R.id.toolbar);

        toolbar.inflateMenu(2131623939);
        toolbar.setTitle(mobivementContext.getAppName());

        // Only the purchase item is handled here. Every other item goes to the shared options menu
        // handler, whose result tells the toolbar whether the click was consumed.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_purchase) {
                showPurchaseDialog();
                return true;
            } else {
                return optionsMenuHandler.handleMenuItem(getActivity(), item);
            }
        });

        Menu menu = toolbar.getMenu();
        // The license is checked only when the toolbar is built, so a license gained later removes
        // the item only after the view is recreated.
        if (applicationSettings.getDeviceState().getStatus().isLicensed()) {
            menu.removeItem(R.id.action_purchase);
        }

        String menuItemTitle = getString(2131821298);

        MenuItem settings = menu.findItem(R.id.action_settings);

        // The space and the asterisk give the ImageSpan one character to replace, from length+1 to
        // length+2, so the icon is drawn right after the title. Example: an 8-character title puts
        // the span over positions 9 to 10.
        SpannableStringBuilder ssb = new SpannableStringBuilder(menuItemTitle + " *");

        ImageSpan is = new ImageSpan(requireContext(), 2131231086);
        ssb.setSpan(is, menuItemTitle.length() + 1, menuItemTitle.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        settings.setTitle(ssb);
    }

    private void showPurchaseDialog() {
        ConfirmDialog purchaseDialog = new ConfirmDialog(requireContext(), getString(
                2131821594,
                getString(mobivementContext.getAppName())));
        purchaseDialog.setOnConfirmListener(this::onPurchaseDialogConfirmed);
        purchaseDialog.setCancelable(true);
        purchaseDialog.setCanceledOnTouchOutside(true);
        // Skips showing when the activity is finishing, so no dialog window is attached to an
        // activity that is going away.
        if (!requireActivity().isFinishing()) {
            purchaseDialog.show();
        }
    }
}
